/*
 * Wraps a reversal in withAuthentication. Once logged in, the reversal runs with the original
 * arguments, and login failures reach the listener.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.listeners.ReversalListener

/**
 * showUi is also used as the force flag. Status errors become InvalidStatus, and authentication
 * messages become AuthenticationFailed.
 */
suspend fun reversalNotAuthenticatedContinuation(
    weldaRiaLogic: WeldaRiaLogicBase,
    showUi: Boolean,
    transactionUuid: String,
    checkStatus: Boolean,
    timeout: Long,
    listener: ReversalListener,
) {
    // The leading timeout parameter keeps its default value.
    weldaRiaLogic.withAuthentication(force = showUi, onLoggedIn = {
        weldaRiaLogic.reversal(transactionUuid, showUi, checkStatus, timeout, listener)
    }, onStatusFailure = { failure ->
        listener.onReversalFailed(ReversalFailure.InvalidStatus(failure))
    }, onAuthenticationFailure = { failure ->
        listener.onReversalFailed(ReversalFailure.AuthenticationFailed(failure))
    })
}
