/*
 * Reruns reconcile with the same arguments in the same order; the not-authenticated handler calls
 * it once login succeeds.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.reconcileRetry(
    reconciliationUUID: UUID,
    forIntegrator: Boolean,
    byAdmin: Boolean,
    bypassFlag: String,
    timeOutInSeconds: Long,
    listener: ReconcileListener
) {
    reconcile(
        reconciliationUUID,
        forIntegrator,
        byAdmin,
        bypassFlag,
        timeOutInSeconds,
        listener
    )
}
