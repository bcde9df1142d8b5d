/*
 * Passes a reconciliation page result bundle to handleGetReconciliationListPageResponse. The
 * listener and the success and error callbacks stored at construction go with it, so a
 * single-argument suspend call is enough.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal class ReconciliationPageResultHandler(
    private val listener: GetReconciliationPageListener,
    private val onSuccess: SuspendFn,
    private val onError: SuspendFn
) {
    suspend operator fun invoke(bundle: Bundle) {
        handleGetReconciliationListPageResponse(
            listener = listener,
            bundle = bundle,
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
