/*
 * Runs a purchase only if the plugin is installed. When checkPluginInstalled returns true,
 * logic.purchase gets every argument as received, and the listener goes with them. Otherwise no
 * purchase starts and the listener gets an InvalidStatus failure.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

internal suspend fun purchaseInstallCheck(
    logic: WeldaRiaLogicBase,
    tid: UUID?,
    amount: Long,
    customerReferenceNumber: String?,
    signatureInd: Boolean,
    receiptInd: Boolean,
    printReceiptMessagesInd: Boolean,
    enableReversal: Long,
    listener: PurchaseListener
) {
    if (logic.checkPluginInstalled()) {
        logic.purchase(
            tid,
            amount,
            customerReferenceNumber,
            signatureInd,
            receiptInd,
            printReceiptMessagesInd,
            enableReversal,
            listener
        )
    } else {
        // The failure holds a single-element list containing only NOT_INSTALLED, so the caller
        // sees exactly one status error for this case.
        listener.onPurchaseFailed(
            PurchaseFailure.InvalidStatus(
                listOf(StatusCheckError.NOT_INSTALLED)
            )
        )
    }
}
