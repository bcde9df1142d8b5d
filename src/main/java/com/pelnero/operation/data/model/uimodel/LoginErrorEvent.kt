/*
 * Holds optional phone and code error strings, both null by default.
 */
package com.pelnero.operation.data.model.uimodel

data class LoginErrorEvent(
    val invalidPhone: String? = null,
    val invalidCode: String? = null,
)
