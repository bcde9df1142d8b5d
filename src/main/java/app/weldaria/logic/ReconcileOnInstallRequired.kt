/*
 * Continues a reconciliation that stopped because the plugin was missing: if the plugin is now
 * installed, it reruns reconcile with every argument unchanged; otherwise it reports failure.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.reconcileOnInstallRequired(
    reconciliationUUID: UUID,
    forIntegrator: Boolean,
    byAdmin: Boolean,
    bypassFlag: String,
    timeOutInSeconds: Long,
    listener: ReconcileListener
) {
    if (checkPluginInstalled()) {
        reconcile(
            reconciliationUUID,
            forIntegrator,
            byAdmin,
            bypassFlag,
            timeOutInSeconds,
            listener
        )
    } else {
        // A plugin that is still missing yields an invalid status listing only NOT_INSTALLED.
        listener.onReconcileFailed(
            ReconcileFailure.InvalidStatus(
                listOf(StatusCheckError.NOT_INSTALLED)
            )
        )
    }
}
