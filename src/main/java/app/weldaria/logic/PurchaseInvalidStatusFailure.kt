/*
 * Fails a purchase by wrapping the given status errors, as passed, in an InvalidStatus failure
 * sent to the listener.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener

internal suspend fun purchaseInvalidStatusFailure(
    listener: PurchaseListener,
    errors: List<StatusCheckError>
) {
    listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(errors))
}
