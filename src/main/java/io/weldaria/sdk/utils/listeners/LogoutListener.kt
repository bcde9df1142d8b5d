/*
 * Told when a logout completes, or when it fails with a LogoutFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.LogoutFailure

interface LogoutListener {
    fun onLogoutCompleted()
    fun onLogoutFailed(failure: LogoutFailure)
}
