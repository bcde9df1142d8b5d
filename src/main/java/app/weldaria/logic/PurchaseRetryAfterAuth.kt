/*
 * Runs the purchase again by passing every argument straight to logic.purchase. No install or
 * status check happens first, so callers must have done any such check beforehand.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

internal suspend fun purchaseRetryAfterAuth(
    logic: WeldaRiaLogicBase,
    tid: UUID?,
    amount: Long,
    customerReferenceNumber: String?,
    signatureInd: Boolean,
    receiptInd: Boolean,
    printReceiptMessagesInd: Boolean,
    enableReversal: Long,
    listener: PurchaseListener,
) {
    logic.purchase(
        tid,
        amount,
        customerReferenceNumber,
        signatureInd,
        receiptInd,
        printReceiptMessagesInd,
        enableReversal,
        listener,
    )
}
