/*
 * Response wrapper holding an optional list of results plus inherited message fields.
 */
package com.pelnero.datacore.data.remote.apiResponse

import java.util.ArrayList

class MultiBaseResponse<T>(
    val result: ArrayList<T>? = null
) : MessageResponse()
