package com.pelnero.operation.data.remote.api

/**
 * Represents a response with a detail field only
 */
open class ForbiddenResponse {

    /**
     * Null unless the response supplies a detail value.
     */
    var detail: String? = null
}
