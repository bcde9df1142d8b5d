/*
 * Starts a reversal only when checkPluginInstalled is true, passing every argument through
 * unchanged. Otherwise the listener gets an InvalidStatus failure instead.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener

suspend fun reversalInstallCheckContinuation(
    weldaRiaLogic: WeldaRiaLogicBase,
    transactionUuid: String,
    showUi: Boolean,
    checkStatus: Boolean,
    timeout: Long,
    listener: ReversalListener,
) {
    if (weldaRiaLogic.checkPluginInstalled()) {
        weldaRiaLogic.reversal(transactionUuid, showUi, checkStatus, timeout, listener)
    } else {
        // The failure list holds exactly one entry, NOT_INSTALLED, and reversal is not called.
        listener.onReversalFailed(ReversalFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
