/*
 * Generic server response carrying a message, a status flag and an optional result; isSuccess
 * simply reports status.
 */
package com.pelnero.domaincore.model.base

open class BaseResponse<TYPE>(
    val message: String? = null,
    val status: Boolean = false,
    val result: TYPE? = null,
) {

    val isSuccess: Boolean
        get() = status

}
