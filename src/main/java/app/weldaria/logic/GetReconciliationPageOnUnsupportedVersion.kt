/*
 * Reports an unsupported SDK version to a reconciliation page listener, switching to the main
 * dispatcher so the callback runs there.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getReconciliationPageOnUnsupportedVersion(listener: GetReconciliationPageListener) {
    withContext(Dispatchers.Main) {
        getReconciliationPageOnUnsupportedVersionFailure(listener)
    }
}
