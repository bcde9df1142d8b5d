/*
 * Wraps a single required flag telling whether logout succeeded.
 */
package com.pelnero.operation.data.model.uimodel

data class LogoutSuccess(val logoutSuccess: Boolean)
