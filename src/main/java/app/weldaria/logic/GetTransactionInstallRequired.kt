package app.weldaria.logic

import kotlinx.coroutines.CoroutineScope
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

// File: app/weldaria/logic/GetTransactionInstallRequired.kt
// Type: class
// Name: GetTransactionInstallRequired
// Package: app.weldaria.logic
// Description: Helper class to fetch transaction by UUID with installation check.
// Logic: If plugin is installed, delegates to getTransactionByUuid. Otherwise, reports NOT_INSTALLED failure.
// Parameters: logic: WeldaRiaLogicBase, uuid: String, listener: GetTransactionListener
// Returns: Unit

internal class GetTransactionInstallRequired(
    private val logic: WeldaRiaLogicBase,
    private val uuid: String,
    private val listener: GetTransactionListener
) {
    /**
     * Reports a missing plugin through the listener instead of throwing, so the caller handles it
     * like any other get-transaction failure.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The install check comes first, so getTransactionByUuid runs only when
        // checkPluginInstalled returns true.
        if (logic.checkPluginInstalled()) {
            logic.getTransactionByUuid(uuid, listener)
        } else {
            // Reported as InvalidStatus holding the single NOT_INSTALLED error.
            listener.onFailure(
                GetDataFailure.InvalidStatus(
                    listOf(
                        StatusCheckError.NOT_INSTALLED
                    )
                )
            )
        }
    }
}
