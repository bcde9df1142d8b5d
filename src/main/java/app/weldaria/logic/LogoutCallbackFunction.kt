package app.weldaria.logic

/**
 * Suspend wrapper for the logout callback
 */
internal class LogoutCallbackFunction(
    private val callback: () -> Unit
) : suspend () -> Unit {
    
    override suspend operator fun invoke() {
        // Runs the callback in the caller's coroutine context, with no dispatcher switch.
        LogoutBundleHandler.invokeAction(callback)
    }
}
