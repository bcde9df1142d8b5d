/*
 * Carries one nullable error message.
 */
package com.pelnero.operation.data.model.uimodel

data class UnauthorizedError(val message: String?)
