package com.pelnero.operation.data.remote.api

/**
 * Represents a response with a message, status & pagination info
 */
open class PaginationResponse : MessageResponse() {

    /**
     * All counters default to zero, so an absent key reads as 0.
     */
    var count = 0
    var total = 0
    var current_page = 0
    var num_pages = 0

}
