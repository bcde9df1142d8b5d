/*
 * Why a logout failed: already logged out, not installed, or a general failure.
 */
package io.weldaria.sdk.utils.enums

sealed class LogoutFailure {
    object AlreadyLoggedOut : LogoutFailure()
    object NotInstalled : LogoutFailure()
    object GeneralFailure : LogoutFailure()
}
