/*
 * Runs the unsupported-logout notification on the main dispatcher, so onLogoutFailed with
 * GeneralFailure reaches the listener on the main thread whatever dispatcher the caller uses.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.LogoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler for unsupported version logout errors
 */
internal class LogoutUnsupportedVersionHandler(
    private val listener: LogoutListener
) : suspend () -> Unit {
    
    override suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            LogoutUnsupportedNotifier(listener)()
        }
    }
}
