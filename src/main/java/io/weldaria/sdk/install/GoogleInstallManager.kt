/*
 * Opens the store page for a package and then waits for the system broadcast that the package was
 * added. The listener and the receiver are held in the companion object so that the nested
 * receiver class can reach them. Only one registration exists at a time across all instances. When
 * the package arrives, the receiver copies the receiving context's package name to the clipboard,
 * reports completion and unregisters itself.
 */
package io.weldaria.sdk.install

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import io.weldaria.sdk.utils.enums.InstallationFailure
import installation.InstallListener
import installation.InstallManager

class GoogleInstallManager(private val activity: Activity) : InstallManager {

    companion object {
        private var listener: InstallListener? = null
        private var receiver: BroadcastReceiver? = null
        private var receiverContext: Context? = null

        /**
         * Safe to call when nothing is registered; it clears both fields either way.
         */
        private fun unregisterStoreReceiver() {
            receiver?.let { receiverContext?.unregisterReceiver(it) }
            receiver = null
            receiverContext = null
        }
    }

    override fun install(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String,
        setApkName: String,
        setListener: InstallListener,
    ) {
        listener = setListener
        // onReset fires before the store opens, so the fragment shows its Idle spinner.
        setListener?.onReset()

        val intent: Intent = Intent(Intent.ACTION_VIEW)
            .setData(
                Uri.parse(
                    "market://details?id=" + setPaymentPlugin
                )
            )
        try {

            activity.startActivity(intent)


        } catch (e: Throwable) {
            // If no activity can handle the market URI, or the launch fails in any other way, this
            // reports InstallFailed and returns before any receiver is registered.
            listener?.onError(InstallationFailure.InstallFailed("Cannot Resolve Request"))
            return
        }
        val storeInstallReceiver = StoreInstallReceiver()
        val intentFilter = IntentFilter()
        // The filter matches only the addition of setPaymentPlugin.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addDataScheme("package")
        intentFilter.addDataSchemeSpecificPart(setPaymentPlugin, PatternMatcher.PATTERN_LITERAL)
        // Removing any earlier registration first keeps retries from stacking receivers.
        unregisterStoreReceiver()
        // The application context is used so the registration does not depend on the activity's
        // lifetime.
        receiverContext = setContext.applicationContext
        receiverContext?.registerReceiver(storeInstallReceiver, intentFilter)
        receiver = storeInstallReceiver


    }

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "android.intent.action.PACKAGE_ADDED" -> {
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText("Label", context.packageName)

                    clipboard.setPrimaryClip(clip);

                    // Completion is reported and the receiver is removed, so one broadcast yields
                    // one completion.
                    listener?.onCompleted()
                    unregisterStoreReceiver()
                }

            }
        }

    }

    fun cancel() {
        unregisterStoreReceiver()
    }
}
