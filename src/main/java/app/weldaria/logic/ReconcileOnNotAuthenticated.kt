/*
 * Recovers a reconciliation blocked by missing authentication: it logs in, then retries reconcile
 * on success, while status and authentication failures go to their own listener helpers.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.reconcileOnNotAuthenticated(
    authRequest: Boolean,
    reconciliationUUID: UUID,
    forIntegrator: Boolean,
    bypassFlag: String,
    timeOutInSeconds: Long,
    listener: ReconcileListener
) {
    // authRequest both drives the login call and becomes reconcileRetry's byAdmin argument, so the
    // two flags always match on the retry.
    login(authRequest,
        onSuccess = {
            reconcileRetry(
                reconciliationUUID,
                forIntegrator,
                authRequest,
                bypassFlag,
                timeOutInSeconds,
                listener
            )
        },
        onStatusFailure = {
            reconcileStatusFailure(
                it,
                listener
            )
        },
        onAuthFailure = {
            reconcileAuthFailure(
                it,
                listener
            )
        })

}
