/*
 * Switches to the main dispatcher before telling the reversal listener about an unsupported SDK
 * version, so onReversalFailed runs on the main thread whatever coroutine context calls this
 * handler.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.ReversalListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler for unsupported version reversal errors
 */
internal class ReversalUnsupportedVersionHandler(
    private val listener: ReversalListener
) : suspend () -> Unit {
    
    override suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ReversalUnsupportedVersionNotifier(listener)()
        }
    }
}
