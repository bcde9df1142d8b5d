/*
 * Hands a purchase result Bundle and its fail and finish callbacks, unchanged, to
 * handlePurchaseResponse.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.PurchaseListener

internal suspend fun purchaseBundleHandler(
    data: Bundle,
    onFail: suspend () -> Unit,
    onFinish: suspend () -> Unit,
    listener: PurchaseListener,
) {
    handlePurchaseResponse(data, onFail, onFinish, listener)
}
