package app.weldaria.logic

import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Handler for setup authentication failure
 */
internal class SetupAuthFailureHandler(
    private val listener: SetupListener
) : suspend (String) -> Unit {
    override suspend operator fun invoke(message: String) {
        // A message containing "Already" is reported as a completed setup
        if (message.contains("Already")) {
            listener.onSetupCompleted()
        } else {
            // Any other message, including an empty one or lowercase "already", becomes an
            // authentication failure carrying the message unchanged.
            listener.onSetupFailed(SetupFailure.AuthenticationFailed(message))
        }
    }
}
