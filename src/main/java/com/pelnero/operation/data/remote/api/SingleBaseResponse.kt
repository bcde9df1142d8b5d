package com.pelnero.operation.data.remote.api

/**
 * Represents a response with an object data, message & status
 */
data class SingleBaseResponse<T>(val result: T? = null) : MessageResponse()
