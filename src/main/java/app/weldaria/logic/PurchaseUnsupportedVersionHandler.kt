/*
 * Reports a purchase as failed with an invalid status whose error list holds a single entry:
 * UNSUPPORTED_SDK_VERSION.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener
import kotlinx.coroutines.CoroutineScope

internal class PurchaseUnsupportedVersionHandler(private val listener: PurchaseListener) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listener.onPurchaseFailed(
            PurchaseFailure.InvalidStatus(
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
            )
        )
    }

}
