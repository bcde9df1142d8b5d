/*
 * Reports an authentication failure message to the purchase listener as a
 * PurchaseFailure.AuthenticationFailed failure.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.listeners.PurchaseListener

internal class PurchaseAuthFailedHandler(private val listener: PurchaseListener) {
    suspend operator fun invoke(value: String) {
        listener.onPurchaseFailed(
            PurchaseFailure.AuthenticationFailed(value)
        )
    }
}
