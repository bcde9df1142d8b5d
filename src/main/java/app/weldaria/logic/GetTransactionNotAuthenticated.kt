package app.weldaria.logic

import kotlinx.coroutines.CoroutineScope
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

// File: app/weldaria/logic/GetTransactionNotAuthenticated.kt
// Type: class
// Name: GetTransactionNotAuthenticated
// Package: app.weldaria.logic
// Description: Helper to fetch a transaction by UUID after login.
// Logic: Performs login (30-second timeout), then if success calls getTransactionByUuid; otherwise propagates error.
// Parameters: logic: WeldaRiaLogicBase, uuid: String, listener: GetTransactionListener
// Returns: Unit

internal class GetTransactionNotAuthenticated(
    private val logic: WeldaRiaLogicBase,
    private val uuid: String,
    private val listener: GetTransactionListener
) {
    /**
     * Status errors reach the listener as InvalidStatus with the full list, and login failures as
     * AuthenticationFailed with the login message.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Login is capped at 30 seconds, and the fetch starts only from onLoginSuccess, so no
        // transaction request is made before login succeeds.
        logic.login(
            timeoutInSeconds = 30L,
            skipImpiraAuth = true,
            onLoginSuccess = {
                logic.getTransactionByUuid(uuid, listener)
            },
            onInvalidStatus = { errors: List<StatusCheckError> ->
                listener.onFailure(GetDataFailure.InvalidStatus(errors))
            },
            onLoginFailed = { message: String ->
                listener.onFailure(GetDataFailure.AuthenticationFailed(message))
            }
        )
    }
}
