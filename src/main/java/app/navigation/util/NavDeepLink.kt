package app.navigation.util

import app.user.UserInfo

/** True when any of the [UserInfo] fields holds a value. */
internal fun UserInfo.hasAnyTarget(): Boolean {
    // An empty roles list counts as no value, like a null field.
    return email != null || phone != null || token != null || roles.isNotEmpty()
}
