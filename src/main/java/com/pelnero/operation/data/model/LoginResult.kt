/*
 * Login code with a timeout that defaults to 180000 when not given.
 */
package com.pelnero.operation.data.model

data class LoginResult(
    val code: String,
    val time_out: Long = 180000
)
