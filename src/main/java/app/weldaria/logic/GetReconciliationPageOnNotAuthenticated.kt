/*
 * Handles a reconciliation page request made while not authenticated: it logs in, then retries the
 * same query with the same arguments.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal suspend fun WeldaRiaLogicBase.getReconciliationPageOnNotAuthenticated(
    page: Int,
    pageSize: Int,
    startTime: java.time.LocalDateTime,
    endTime: java.time.LocalDateTime,
    listener: GetReconciliationPageListener
) {
    // Login is always requested with true here, and status and auth failures each go to their own
    // listener helper.
    login(true,
        onSuccess = { getReconciliationPageRetry(page, pageSize, startTime, endTime, listener) },
        onStatusFailure = { getReconciliationPageStatusFailure(listener, it) },
        onAuthFailure = { getReconciliationPageAuthFailure(listener, it) })
}
