/*
 * Gates login on checkPluginInstalled. If it returns true, login runs with the caller's timeout,
 * force flag and callbacks; otherwise only the status-failure callback fires.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun pluginUpdateLoginContinuation(
    weldaRiaLogic: WeldaRiaLogicBase,
    timeout: Long,
    force: Boolean,
    onLoggedIn: suspend () -> Unit,
    onStatusFailure: suspend (StatusFailure: List<StatusCheckError>) -> Unit,
    onAuthenticationFailure: suspend (failure: String) -> Unit,
) {
    if (weldaRiaLogic.checkPluginInstalled()) {
        weldaRiaLogic.login(
            timeout,
            force,
            onLoggedIn,
            onStatusFailure,
            onAuthenticationFailure,
        )
    } else {
        // On this path neither onLoggedIn nor onAuthenticationFailure is called.
        onStatusFailure(listOf(StatusCheckError.NOT_INSTALLED))
    }
}
