/*
 * Response wrapper holding one optional result plus inherited message fields.
 */
package com.pelnero.datacore.data.remote.apiResponse

data class SingleBaseResponse<T>(
    val result: T? = null
) : MessageResponse()
