/*
 * Lets a reconcile result bundle be passed to handleReconcileResponse as one suspend call. The
 * success and error callbacks and the listener are fixed at construction.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ReconcileListener

internal class ReconcileResultHandler(
    private val onSuccess: SuspendFn,
    private val onError: SuspendFn,
    private val listener: ReconcileListener
) {
    suspend operator fun invoke(bundle: Bundle) {
        handleReconcileResponse(
            bundle = bundle, onSuccess = onSuccess, onError = onError, listener = listener
        )
    }
}
