/*
 * Fails a reconciliation with an invalid status whose sole reason is UNSUPPORTED_SDK_VERSION; it
 * runs on the caller's thread and switches none itself.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener

internal fun reconcileOnUnsupportedVersionFailure(listener: ReconcileListener) {
    listener.onReconcileFailed(
        ReconcileFailure.InvalidStatus(
            listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
        )
    )
}
