/*
 * Runs a transaction page request only after checking the plugin install state. When invoked, it
 * asks the logic whether the plugin is installed. If so, it issues getTransactionListPage with the
 * captured page, size, date range and listener.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDateTime

internal class GetTransactionPageInstallRequiredLambda(
    private val logic: WeldaRiaLogicBase,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val listener: GetTransactionPageListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (logic.checkPluginInstalled()) {
            logic.getTransactionListPage(
                pageNumber,
                pageSize,
                startDate,
                endDate,
                listener
            )
        } else {
            // No page request is made on this branch; the listener gets a single InvalidStatus
            // failure whose list holds only NOT_INSTALLED.
            listener.onFailure(
                GetDataFailure.InvalidStatus(
                    listOf(
                        StatusCheckError.NOT_INSTALLED
                    )
                )
            )
        }
    }

}
