/*
 * Fails a reconciliation request with an InvalidStatus holding only UNSUPPORTED_SDK_VERSION.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reconcileUnsupportedVersion(
    listener: GetReconcileListener
){
    // Switching to Dispatchers.Main runs onFailure on the Android main thread, and this function
    // resumes only after the callback returns.
    withContext(Dispatchers.Main) {
        listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
    }
}
