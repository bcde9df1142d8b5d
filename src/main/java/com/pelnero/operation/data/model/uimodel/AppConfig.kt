/*
 * Holds a mutable user-blocked flag, false by default, and an optional app-update payload, null by
 * default.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.ProfileResponse

data class AppConfig(
    var userBlocked: Boolean = false,
    var appUpdate: ProfileResponse.AppUpdate? = null
)
