package com.pelnero.operation.data.remote.api

/**
 * Represents a response with a list of data, message, status & pagination keys
 */
class MultiBasePaginationResponse<T> : PaginationResponse() {

    var result: ArrayList<T>? = null
        /**
         * Read-only outside this class; stays null when no result list is set.
         */
        private set
}
