/*
 * Logs in and then requests a transaction page with the captured page number, size and date range.
 * On login success the same listener receives the page result. A login failure maps to
 * InvalidStatus and an authentication failure to AuthenticationFailed, each passing the login
 * callback's value through unchanged.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDateTime

internal class GetTransactionPageNotAuthenticatedLambda(
    private val logic: WeldaRiaLogicBase,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val listener: GetTransactionPageListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logic.login(
            shouldRetry = true,
            onLogginSucceed = {
                logic.getTransactionListPage(
                    pageNumber,
                    pageSize,
                    startDate,
                    endDate,
                    listener
                )
            },
            onLoginFailed = {
                listener.onFailure(GetDataFailure.InvalidStatus(it))
            },
            onAuthFailed = {
                listener.onFailure(GetDataFailure.AuthenticationFailed(it))
            })
    }

}
