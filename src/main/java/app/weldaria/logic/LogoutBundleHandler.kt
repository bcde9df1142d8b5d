/*
 * Adapts a logout bundle response into a suspend call that hands the bundle, the listener and the
 * callback (wrapped as a suspend function) to handleLogoutResponse.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.LogoutListener

/**
 * Handler for logout bundle response
 */
internal class LogoutBundleHandler(
    private val callback: () -> Unit,
    private val listener: LogoutListener
) : suspend (Bundle) -> Unit {
    
    override suspend operator fun invoke(bundle: Bundle) {
        handleLogoutResponse(LogoutCallbackFunction(callback), bundle, listener)
    }
    
    companion object {
        /**
         * LogoutCallbackFunction calls this, so the plain callback runs directly in the calling
         * coroutine with no dispatcher switch.
         */
        suspend fun invokeAction(action: () -> Unit) {
            runAction(action)
        }
        
        private suspend fun runAction(action: () -> Unit) {
            action()
        }
    }
}
