/*
 * Wraps any MessageResponse subtype together with an integer index, and the type parameter T keeps
 * the response's concrete type.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.remote.api.MessageResponse

data class IndexedResponse<T: MessageResponse> (
    val response: T,
    val index: Int
)
