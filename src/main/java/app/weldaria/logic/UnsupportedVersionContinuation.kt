/*
 * Reports a transaction-page request as failed with a single UNSUPPORTED_SDK_VERSION status error,
 * without fetching anything.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unsupportedVersionContinuation(listener: GetTransactionPageListener) {
    // The listener is invoked on the main thread via Dispatchers.Main.
    withContext(Dispatchers.Main) {
        listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
    }
}
