/*
 * Holds login progress flags and a timeout value, all false or zero by default.
 */
package com.pelnero.operation.data.model.uimodel

data class LoginEvent(
    val codeSent: Boolean = false,
    val codeResent: Boolean = false,
    val timeOut: Long = 0,
    val verifiedDeliveryOrder: Boolean = false,
)
