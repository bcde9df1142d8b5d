package installation

import java.util.Locale

/**
 * What the plugin install screen needs from the SDK that opens it, and where it reports whether the
 * plugin is installed when it closes.
 */
interface InstallListener2 {
    val locale: Locale
    val paymentPluginName: String
    val isMustInstall: Boolean
    suspend fun onInstallCompleted(installed: Boolean)
}
