/*
 * Builds the failure for an unsupported SDK version as an InvalidStatus whose list holds exactly
 * one entry, UNSUPPORTED_SDK_VERSION, and passes it to the reversal listener's onReversalFailed.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener

/**
 * Notifier for unsupported reversal version
 */
internal class ReversalUnsupportedVersionNotifier(
    private val listener: ReversalListener
) {
    /**
     * Notify reversal unsupported version
     */
    operator fun invoke() {
        listener.onReversalFailed(ReversalFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
    }
}
