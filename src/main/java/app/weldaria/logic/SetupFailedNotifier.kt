/*
 * Wraps the status-check errors from login's invalid-status path in SetupFailure.InvalidStatus and
 * passes them, as received and even when the list is empty, to onSetupFailed.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Notifier for setup failure
 */
internal class SetupFailedNotifier(
    private val listener: SetupListener
) : suspend (List<StatusCheckError>) -> Unit {
    override suspend operator fun invoke(statusErrors: List<StatusCheckError>) {
        listener.onSetupFailed(SetupFailure.InvalidStatus(statusErrors))
    }
}
