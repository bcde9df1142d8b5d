/*
 * Holds a login code, with time_out defaulting to 180000 when not given.
 */
package com.pelnero.datacore.data.model

data class LoginResult(val code: String, val time_out: Long = 180000)
