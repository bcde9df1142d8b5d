/*
 * Mutable holder for a server string and a user profile, both null until set.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.User

data class SplashServerProfile(
    var currentServer: String? = null,
    var profile: User? = null
)
