/*
 * Starts a login for a purchase and routes each of its three outcomes to a handler built from the
 * stored purchase details. A successful login runs PurchaseRetryAfterAuth with the same
 * transaction data. An invalid status goes to PurchaseInvalidStatusFailure, and an authentication
 * failure goes to PurchaseAuthFailedHandler. All three report to the same listener, and the
 * handlers are built anew on each call.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class PurchaseAuthFlow(
    private val logic: WeldaRiaLogicBase,
    private val enableReversal: Boolean,
    private val transactionUuid: UUID,
    private val businessId: Long,
    private val customerReferenceNumber: String,
    private val enableReceiptUi: Boolean,
    private val enablePrint: Boolean,
    private val mobileNumber: Long,
    private val listener: PurchaseListener
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // enableReversal is passed both to the retry and to login as waitForProcess, so one flag
        // sets both.
        val onSuccess = PurchaseRetryAfterAuth(
            logic = logic,
            transactionUuid = transactionUuid,
            businessId = businessId,
            customerReferenceNumber = customerReferenceNumber,
            enablePrint = enablePrint,
            enableReceiptUi = enableReceiptUi,
            enableReversal = enableReversal,
            mobileNumber = mobileNumber,
            listener = listener
        )

        val onInvalidStatus = PurchaseInvalidStatusFailure(listener)

        val onAuthFailed = PurchaseAuthFailedHandler(listener)

        // The first parameter of login keeps its default value
        logic.login(
            waitForProcess = enableReversal,
            onSuccess = onSuccess,
            onInvalidStatus = onInvalidStatus,
            onAuthFailed = onAuthFailed::invoke
        )
    }
}
