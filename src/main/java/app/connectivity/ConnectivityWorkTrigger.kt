/*
 * Reacts to the app's foreground changes by scheduling connectivity work when an activity first
 * starts. It cancels that work when the app stops while there is no network. The context is held
 * weakly. Each action is skipped if that context has been collected or WorkManager is not
 * initialized.
 */
package app.connectivity

import android.content.Context
import androidx.work.WorkManager
import provider.NetworkInfoProvider
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import logging.InternalLogger
import network.NetworkInfo
import scheduling.ConnectivityWorkScheduler

internal class ConnectivityWorkTrigger(
    private val networkInfoProvider: NetworkInfoProvider,
    appContext: Context,
    private val internalLogger: InternalLogger,
) : ActivityForegroundTracker.ForegroundListener {

    private val contextRef: Reference<Context> = WeakReference(appContext)

    override fun onStarted() {
        contextRef.get()?.let {
            if (WorkManager.isInitialized()) {
                ConnectivityWorkScheduler.scheduleWork(it, internalLogger)
            }
        }
    }

    /**
     * Resume and pause need no action here.
     */
    override fun onResumed() {
    }

    override fun onStopped() {
        // When any network is available, the already scheduled work is left in place on stop.
        if (networkInfoProvider.getLatestNetworkInfo().connectivity ==
            NetworkInfo.Connectivity.NETWORK_NOT_CONNECTED
        ) {
            contextRef.get()?.let {
                if (WorkManager.isInitialized()) {
                    ConnectivityWorkScheduler.cancelWork(it, internalLogger)
                }
            }
        }
    }

    override fun onPaused() {
    }
}
