package cybenex

/**
 * Runnable operation for NetworkActivated events
 * @param [plugin] Target plugin instance
 */
internal class NetworkActivatedOp(
    private val plugin: BackgroundAnrPlugin
) : () -> Unit {

    /** Flushes the sessions' data */
    fun runFlush() = with(plugin) {
        // Does nothing while the plugin is disabled, because flushSessions checks the flag.
        flushSessions()
    }

    override fun invoke() = runFlush()
}
