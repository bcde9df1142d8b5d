/*
 * Passes a login result bundle and its four callbacks unchanged to handleLoginResponse, which
 * gives callers resuming after login a single suspend entry point.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun loginBundleContinuation(
    bundle: Bundle,
    onSuccess: suspend (refundId: String) -> Unit,
    onStatusFailure: suspend (StatusFailure: List<StatusCheckError>) -> Unit,
    onAuthenticationFailure: suspend (failure: String) -> Unit,
    onLoggedIn: suspend () -> Unit,
) {
    handleLoginResponse(
        bundle,
        onSuccess,
        onStatusFailure,
        onAuthenticationFailure,
        onLoggedIn,
    )
}
