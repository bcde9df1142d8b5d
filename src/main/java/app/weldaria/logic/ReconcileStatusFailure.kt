/*
 * Fails a reconciliation with an invalid status that passes on the login status check errors
 * unchanged, however many the list holds.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener

internal fun reconcileStatusFailure(
    reasons: List<StatusCheckError>,
    listener: ReconcileListener
) {
    listener.onReconcileFailed(
        ReconcileFailure.InvalidStatus(
            reasons
        )
    )
}
