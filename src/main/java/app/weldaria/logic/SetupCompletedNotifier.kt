/*
 * Suspend callback used as login's success handler; it reports onSetupCompleted to the setup
 * listener.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Notifier for setup completion
 */
internal class SetupCompletedNotifier(
    private val listener: SetupListener
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        listener.onSetupCompleted()
    }
}
