package installation

import android.content.Context

/**
 * Installs the payment plugin; a store install needs neither a download url nor an apk name.
 */
interface InstallManager {
    fun install(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String = "",
        setApkName: String = "",
        setListener: InstallListener,
    )
}
