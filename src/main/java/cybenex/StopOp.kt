package cybenex

import cybenex.Dependencies.tracer

/**
 * Runnable operation for stopping plugin
 * @param [plugin] Target plugin instance
 */
internal class StopOp(
    private val plugin: BackgroundAnrPlugin
) : () -> Unit {

    /** Stops the background plugin */
    fun runStop() = with(plugin) {
        stopReporting()
        // Sampling stops first, then the tracer is reset with the same id 3.
        tracer.reset(3)
    }

    override fun invoke() = runStop()
}
