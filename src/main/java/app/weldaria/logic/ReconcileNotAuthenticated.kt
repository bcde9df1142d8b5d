/*
 * Logs in first and fetches the reconciliation only after a successful login.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun reconcileNotAuthenticated(
    logic: WeldaRiaLogicBase,
    reconcileUuid: String,
    listener: GetReconcileListener
) {
    // Each login outcome goes to the same listener. Invalid-status errors become
    // GetDataFailure.InvalidStatus and login errors become AuthenticationFailed.
    logic.login(
        30L,
        true,
        onLoginSuccess = {
            logic.getReconciliationByUuid(reconcileUuid, listener)
        },
        onInvalidStatus = {
            listener.onFailure(GetDataFailure.InvalidStatus(it))
        },
        onLoginFailure = {
            listener.onFailure(GetDataFailure.AuthenticationFailed(it))
        },
    )
}
