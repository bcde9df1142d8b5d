/*
 * Reports an unsupported logout to the listener as a GeneralFailure rather than as a dedicated
 * failure kind.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener

/**
 * Notifier for unsupported logout
 */
internal class LogoutUnsupportedNotifier(
    private val listener: LogoutListener
) {
    /**
     * Notify logout unsupported
     */
    operator fun invoke() {
        listener.onLogoutFailed(LogoutFailure.GeneralFailure)
    }
}
