package cybenex

import cybenex.Dependencies.context

/**
 * Runnable operation for waking up plugin
 * @param [plugin] Target plugin instance
 */
internal class WakeOp(
    private val plugin: BackgroundAnrPlugin
) : () -> Unit {

    /** Wakes up the background plugin */
    fun runWake() = with(plugin) {
        // Does nothing while disabled, and migration runs only when an application context exists.
        if (enabled) {
            reportSessionAnr()
            startTracing()
            context?.also { context ->
                migrate(context)
            }
        }
    }

    override fun invoke() = runWake()
}
