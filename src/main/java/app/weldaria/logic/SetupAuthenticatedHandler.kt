/*
 * Starts setup by calling weldaRia.login with the authenticated flag and three listener-backed
 * callbacks: SetupCompletedNotifier for success, SetupFailedNotifier for invalid status and
 * SetupAuthFailureHandler for failure messages.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Handler for authenticated setup
 */
internal class SetupAuthenticatedHandler(
    private val weldaRia: WeldaRiaLogicBase,
    private val authenticated: Boolean,
    private val listener: SetupListener
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The first (Long) parameter keeps its default value
        weldaRia.login(
            isAuthenticated = authenticated,
            onSuccess = SetupCompletedNotifier(listener),
            onInvalidStatus = SetupFailedNotifier(listener),
            onFailure = SetupAuthFailureHandler(listener)
        )
    }
}
