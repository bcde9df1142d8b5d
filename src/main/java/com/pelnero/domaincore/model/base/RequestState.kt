/*
 * Sealed state of a request: a successful response, an ApiError, or a loading flag.
 */
package com.pelnero.domaincore.model.base

import app.error.ApiError

sealed class RequestState<T> {

    data class Success<T>(val response: T) : RequestState<T>()

    data class Error<T>(val exception: ApiError) : RequestState<T>()

    data class Loading<T>(val isLoading: Boolean) : RequestState<T>()
}
