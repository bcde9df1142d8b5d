/*
 * Reports an unsupported SDK version to a reconcile listener, moving to the main dispatcher before
 * the failure callback runs.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.ReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reconcileOnUnsupportedVersion(listener: ReconcileListener) {
    withContext(Dispatchers.Main) {
        reconcileOnUnsupportedVersionFailure(listener)
    }
}
