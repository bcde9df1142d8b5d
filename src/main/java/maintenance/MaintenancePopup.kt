/*
 * Configures and starts the maintenance watch. Builder collects a required flag key and an
 * optional broadcast action. build then creates a single SystemMaintenanceInfoManager, which the
 * flag listener, the immediate check, Koin and the periodic worker all share. The worker reaches
 * that manager through MaintenanceWorkerFactory. build must run after Koin has started, because it
 * reads FeatureFlagClient and LDClient from the global context.
 */
package maintenance

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.featureflags2.FeatureFlagClient
import com.launchdarkly.sdk.android.LDClient
import com.pelnero.systemmaintenance.presentation.workManager.MaintenanceWorkManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * The system maintenance watch: [Builder.build] checks the maintenance flag now, again whenever the
 * flag changes and every 15 minutes through [MaintenanceWorkManager]; the maintenance screen opens
 * while it is on, and the broadcast action is sent when it ends.
 */
class MaintenancePopup {

    class Builder(private val application: Application) {
        /**
         * Required. build throws IllegalArgumentException while this is still null.
         */
        private var flagKey: String? = null
        /**
         * Optional. A null value is handed to the manager unchanged.
         */
        private var action: String? = null

        fun flagKey(flagKey: String) = apply { this.flagKey = flagKey }

        fun action(action: String) = apply { this.action = action }

        fun build() {
            val key = requireNotNull(flagKey) { "flagKey must be set" }
            val koin = GlobalContext.get()
            val manager = SystemMaintenanceInfoManager(application, koin.get<FeatureFlagClient>(), key, action)
            loadKoinModules(module { single { manager } })
            // The listener fires only for changes of this key and reruns the same check as the
            // immediate call below.
            koin.get<LDClient>().registerFeatureFlagListener(key) { manager.updateMaintenanceInfo() }
            manager.updateMaintenanceInfo()
            schedulePolling(manager)
        }

        private fun schedulePolling(manager: SystemMaintenanceInfoManager) {
            // The factory is installed only if nothing has initialized WorkManager yet. An
            // existing configuration is kept as it is.
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(
                    application,
                    Configuration.Builder().setWorkerFactory(MaintenanceWorkerFactory(manager)).build()
                )
            }
            // The first run waits 15 minutes because build has just checked. KEEP leaves an
            // already enqueued "system-maintenance" schedule in place, so a later build does not
            // restart its timing.
            val request = PeriodicWorkRequestBuilder<MaintenanceWorkManager>(15, TimeUnit.MINUTES)
                .setInitialDelay(15, TimeUnit.MINUTES)
                .build()
            WorkManager.getInstance(application)
                .enqueueUniquePeriodicWork("system-maintenance", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    /** Builds [MaintenanceWorkManager] with its manager; other workers get the default factory (null). */
    private class MaintenanceWorkerFactory(private val manager: SystemMaintenanceInfoManager) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? =
            if (workerClassName == MaintenanceWorkManager::class.java.name) {
                MaintenanceWorkManager(appContext, workerParameters, manager)
            } else {
                null
            }
    }
}
