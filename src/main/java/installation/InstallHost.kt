package installation

/**
 * The activity hosting the install screen: it names the plugin to install and hears the result.
 */
interface InstallHost {
    fun getName(): String
    fun onInstallResult(installed: Boolean)
}
