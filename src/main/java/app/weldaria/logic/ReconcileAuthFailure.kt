/*
 * Wraps the login failure message in an AuthenticationFailed reason and reports it through the
 * reconcile listener's failure callback.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.listeners.ReconcileListener

internal fun reconcileAuthFailure(
    internalMsg: String,
    listener: ReconcileListener
) {
    listener.onReconcileFailed(
        ReconcileFailure.AuthenticationFailed(
            internalMsg
        )
    )
}
