/*
 * A queued operation that sets the plugin's enabled flag from the current feature state and calls
 * tracer.disable(3) when the feature is off.
 */
package cybenex

import cybenex.Dependencies.features
import cybenex.Dependencies.tracer
import logging.SdkLog

/**
 * Runnable operation for starting plugin
 * @param [plugin] Target plugin instance
 */
internal class StartOp(
    private val plugin: BackgroundAnrPlugin
) : () -> Unit {

    /** Starts the background plugin */
    fun runStart() = with(plugin) {
        enabled = features.isEnabled()
        SdkLog.debug("BG ANRs-> Initial state = $enabled")

        if (!enabled) {
            tracer.disable(3)
        }
        // This check is independent of enabled, so the warning is logged whenever the feature is
        // unavailable.
        if (!features.isAvailable()) {
            SdkLog.warn("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
        }
    }

    override fun invoke() = runStart()
}
