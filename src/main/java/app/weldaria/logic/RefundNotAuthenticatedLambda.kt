/*
 * Logs in before a refund and, once logged in, continues the refund through RefundAfterAuth, built
 * from the captured refund fields and listener. Login failures reach the listener's onRefundFailed
 * as InvalidStatus, and authentication failures as AuthenticationFailed.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.listeners.RefundListener
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

internal class RefundNotAuthenticatedLambda(
    private val logic: WeldaRiaLogicBase,
    private val finish: Boolean,
    private val localUUID: UUID,
    private val amount: Long,
    private val customerReferenceNumber: String,
    private val transactionId: String,
    private val customerReferenceValid: Boolean,
    private val forceOnline: Boolean,
    private val forceEnglish: Boolean,
    private val networkIdentifier: Long,
    private val country: String,
    private val listener: RefundListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        logic.login(
            shouldRetry = finish,
            onLogginSucceed = RefundAfterAuth(
                logic,
                localUUID,
                amount,
                customerReferenceNumber,
                transactionId,
                customerReferenceValid,
                finish,
                forceOnline,
                forceEnglish,
                networkIdentifier,
                country,
                listener
            ),
            onLoginFailed = {
                listener.onRefundFailed(RefundFailure.InvalidStatus(it))
            },
            onAuthFailed = {
                listener.onRefundFailed(RefundFailure.AuthenticationFailed(it))
            }
        )
    }
}
