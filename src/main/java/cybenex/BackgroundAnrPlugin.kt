package cybenex

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import cybenex.Dependencies.anrReporter
import cybenex.Dependencies.context
import cybenex.Dependencies.crashReporter
import cybenex.Dependencies.createMigrator
import cybenex.Dependencies.features
import cybenex.Dependencies.sessionLogger
import cybenex.Dependencies.stateStore
import cybenex.Dependencies.tracer
import events.SdkCoreEvent
import logging.SdkLog
import metrics.MigrationMetrics
import model.Incident
import platform.ApiLevel
import sampling.SamplingConfig
import sdk.Plugin
import state.FeatureConfig
import threading.TaskQueue

/**
 * Implementation of the Background ANR feature as an SDK plugin
 */
class BackgroundAnrPlugin : Plugin {

    /** Whether the plugin is currently enabled */
    internal var enabled = true

    /**
     * Reports the migrated ANRs to their sessions and the remaining sessions as having none
     * @param [result] Migration result
     */
    @WorkerThread
    private fun notifyMigratedAnrs(result: MigrationResult) {
        // Each migrated ANR updates its own session with its uuid and type.
        for (anr in result.anrs) {
            anrReporter.updateIncident(
                anr.sessionId,
                anr.metadata.uuid,
                anr.type
            )
        }
        // Sessions in the result without a migrated ANR get a null incident id, so every listed
        // session receives an update.
        val redundantIds = result.sessionIds
            .minus(result.anrs.map { it.sessionId }.toSet())
        for (sessionId in redundantIds) {
            anrReporter.updateIncident(sessionId, null, Incident.Type.BG_ANR)
        }
    }

    /**
     * Records whether the migration found any ANR
     * @param [result] Migration result
     */
    @WorkerThread
    private fun reportMigrationResult(result: MigrationResult) {
        FeatureConfig.setMigrationMetric(
            if (result.anrs.isNotEmpty())
                MigrationMetrics.withAnrs()
            else MigrationMetrics.withoutAnrs()
        )
    }

    /**
     * Migrates the previously recorded ANR traces
     * @param [context] [Context] needed for accessing trace files
     * @return The [MigrationResult]
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @WorkerThread
    internal fun migrate(context: Context): MigrationResult = with(createMigrator()) {
        // The tracer is reset only after the traces are read, and sessions are synced only after
        // the incident updates.
        val result = migrate(context)
        SdkLog.debug("BG ANRs-> migration result $result")
        tracer.reset(3)
        notifyMigratedAnrs(result)
        reportMigrationResult(result)
        flushSessions()

        result
    }

    /** Indicates that the current session recognized an ANR occurrence */
    @WorkerThread
    internal fun reportSessionAnr() {
        FeatureConfig.getRunningSession()?.also { session ->
            anrReporter.markIncident(session.id, Incident.Type.BG_ANR)
        }
    }

    /** Clears the ANR occurrence information from the current session metadata */
    @WorkerThread
    internal fun clearSessionAnr() {
        FeatureConfig.getRunningSession()?.also { session ->
            anrReporter.updateIncident(session.id, null, Incident.Type.BG_ANR)
        }
    }

    /** Starts sampling the threads' traces */
    @WorkerThread
    internal fun startTracing() {
        // Id 3 matches the id passed to stopSampling and the tracer calls in this class.
        val savingInterval = SamplingConfig.SamplingTraceTimer.create()
        crashReporter.startSampling(3, savingInterval)
    }

    /** Stops sampling the threads' traces */
    @WorkerThread
    internal fun stopReporting() {
        crashReporter.stopSampling(3, 1)
    }

    /**
     * Synchronizes the state of the plugin if changed
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @WorkerThread
    internal fun onFeatureStateChanged() {
        // Returns early when the fetched state matches the cached flag.
        val features = features
        if (features.isEnabled() == enabled) {
            return
        }

        if (features.isEnabled()) {
            // Set first so that flushSessions at the end of migrate actually syncs.
            enabled = true
            SdkLog.debug("BG ANRs-> enabled")
            reportSessionAnr()
            startTracing()
            context?.also { context ->
                migrate(context)
            }
            // Comes after migrate, so the tracer reset inside it happens before this enable.
            tracer.enable(3)
        } else {
            // Cleared first, so any flushSessions call from here on does nothing.
            enabled = false
            SdkLog.debug("BG ANRs-> disabled")
            clearSessionAnr()
            stopReporting()
            stateStore.clear()
            tracer.disable(3)
            if (!features.isAvailable()) {
                SdkLog.warn("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }

    /**
     * Syncs the sessions' data while the plugin is enabled
     */
    internal fun flushSessions() {
        // Also covers the call at the end of migrate, which is skipped while disabled.
        if (!enabled) return

        sessionLogger.sync()
    }

    /**
     * Creates a new operation to be invoked on the op queue
     * @param [op] The operation to be executed
     */
    private fun runOnOpQueue(op: () -> Unit) {
        // Every lifecycle and event op is submitted under the same queue name.
        TaskQueue.enqueue("bg-anr-op") {
            op()
        }
    }

    override fun start(context: Context) {
        // Below Android 11 every entry point returns early, which keeps the RequiresApi R code
        // unreachable.
        if (!ApiLevel.isAtLeastR()) return

        runOnOpQueue(StartOp(this))
    }

    override fun initialize(context: Context) {
        if (!ApiLevel.isAtLeastR()) {
            SdkLog.warn("Instabug Background ANR is disabled because It's supported starting from Android 11.")
            return
        }

        // The tracer is enabled on initialize, and StartOp disables it if the feature is off.
        tracer.enable(3)
    }

    override fun stop() {
        if (!ApiLevel.isAtLeastR()) return

        runOnOpQueue(StopOp(this))
    }

    /**
     * Sampling stops only through stop() or the feature being disabled.
     */
    override fun sleep() = Unit

    override fun handleSdkCoreEvent(sdkCoreEvent: SdkCoreEvent) {
        if (!ApiLevel.isAtLeastR()) return

        when (sdkCoreEvent) {
            is SdkCoreEvent.FeaturesFetched -> {
                SdkLog.debug("BG ANRs-> received features fetched")
                runOnOpQueue(SdkEventHandler(sdkCoreEvent, this))
            }
            is SdkCoreEvent.Features -> {
                SdkLog.debug("BG ANRs-> received features")
                runOnOpQueue(FeaturesHandler(this))
            }
            is SdkCoreEvent.NetworkActivated ->
                {
                    SdkLog.debug("BG ANRs-> received network activated")
                    runOnOpQueue(NetworkActivatedOp(this))
                }
            else -> Unit
        }
    }

    override fun wake() {
        if (!ApiLevel.isAtLeastR()) return

        SdkLog.debug("BG ANRs-> Plugin is waking..")

        runOnOpQueue(WakeOp(this))
    }
}
