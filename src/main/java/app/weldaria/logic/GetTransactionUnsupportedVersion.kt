package app.weldaria.logic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

// File: app/weldaria/logic/GetTransactionUnsupportedVersion.kt
// Type: class
// Name: GetTransactionUnsupportedVersion
// Package: app.weldaria.logic
// Description: Helper to report unsupported SDK version for get-transaction flow.
// Logic: Dispatches a failure result via listener on the main dispatcher.
// Parameters: listener: GetTransactionListener
// Returns: Unit

internal class GetTransactionUnsupportedVersion(
    private val listener: GetTransactionListener
) {
    /**
     * Reports a failure every time it is called; nothing is checked or requested first.
     */
    suspend operator fun invoke() {
        // The listener runs on the main dispatcher, and the caller suspends until the callback
        // returns.
        withContext(Dispatchers.Main) {
            listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
        }
    }
}
