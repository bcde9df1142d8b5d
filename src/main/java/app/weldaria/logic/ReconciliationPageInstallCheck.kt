/*
 * Requests one page of reconciliation records for a date range, but only after checking that the
 * plugin is installed. The page parameters and listener are fixed at construction, and each call
 * runs the installation check again.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope

internal class ReconciliationPageInstallCheck(
    private val logic: WeldaRiaLogicBase,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val listener: GetReconciliationPageListener
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        if (logic.checkPluginInstalled()) {
            logic.getReconciliationListPage(
                pageNumber = pageNumber,
                pageSize = pageSize,
                startDate = startDate,
                endDate = endDate,
                listener = listener
            )
        } else {
            // When the plugin is missing, no page request is made. The listener gets an
            // InvalidStatus failure whose list holds only NOT_INSTALLED.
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
