/*
 * Repeats a reconciliation page request with the page number, page size, date range and listener
 * it was built with.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import java.time.LocalDateTime

internal class ReconciliationPageRetry(
    private val logic: WeldaRiaLogicBase,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val listener: GetReconciliationPageListener
) {
    suspend operator fun invoke() {
        // Unlike ReconciliationPageInstallCheck, this calls the page request directly, without
        // checking first that the plugin is installed.
        logic.getReconciliationListPage(
            pageNumber = pageNumber,
            pageSize = pageSize,
            startDate = startDate,
            endDate = endDate,
            listener = listener
        )
    }
}
