package com.pelnero.operation.data.remote.api

/**
 * Represents a response with a list of data, message & status
 */
class MultiBaseResponse<T>(val result: ArrayList<T>? = null) : MessageResponse()
