/*
 * Fetches a reconciliation by its UUID string only when checkPluginInstalled returns true.
 * Otherwise it fails the listener with an InvalidStatus holding just NOT_INSTALLED.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun reconcileInstallCheck(
    logic: WeldaRiaLogicBase,
    reconcileUuid: String,
    listener: GetReconcileListener
) {
    if (logic.checkPluginInstalled()) {
        logic.getReconciliationByUuid(reconcileUuid, listener)
    } else {
        listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
