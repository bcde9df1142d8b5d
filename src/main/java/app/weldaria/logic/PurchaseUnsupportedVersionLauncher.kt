/*
 * Delivers the unsupported SDK version failure by running PurchaseUnsupportedVersionHandler inside
 * a main-dispatcher context. That context's scope is passed as its argument.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.PurchaseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PurchaseUnsupportedVersionLauncher(private val listener: PurchaseListener) {
    suspend operator fun invoke() {
        // Reports the failure on the main thread
        withContext(Dispatchers.Main) {
            PurchaseUnsupportedVersionHandler(listener)(this)
        }
    }

}
