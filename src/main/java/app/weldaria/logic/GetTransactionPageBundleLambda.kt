/*
 * Wraps handleTransactionListPageResponse as a suspend (Bundle) -> Unit, so each received Bundle
 * is handled with the stored listener and the not-authenticated and install-required handlers.
 */
package app.weldaria.logic

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener

internal class GetTransactionPageBundleLambda(
    private val listener: GetTransactionPageListener,
    private val onNotAuthenticated: suspend () -> Unit,
    private val onInstallRequired: suspend () -> Unit
) : suspend (Bundle) -> Unit {
    override suspend fun invoke(p1: Bundle) {
        handleTransactionListPageResponse(listener, p1, onNotAuthenticated, onInstallRequired)
    }
}
