package com.pelnero.operation.data.remote.api

/**
 * Represents a response with a message, status keys only
 */
open class MessageResponse {

    var message: String? = null
    /**
     * Defaults to false, so a missing status reads as failure.
     */
    var status = false

    fun isSuccess() = status
}
