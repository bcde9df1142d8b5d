/*
 * Logs out only when the plugin is present: if checkPluginInstalled returns true it calls
 * weldaRia.logout with the same force flag and listener, otherwise the listener receives
 * NotInstalled.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener

/**
 * Handler for logout when plugin install is required
 */
internal class LogoutInstallRequiredHandler(
    private val weldaRia: WeldaRiaLogicBase,
    private val forceLogout: Boolean,
    private val listener: LogoutListener
) {
    
    suspend operator fun invoke() {
        if (weldaRia.checkPluginInstalled()) {
            weldaRia.logout(forceLogout, listener)
        } else {
            listener.onLogoutFailed(LogoutFailure.NotInstalled)
        }
    }
}
