/*
 * Models the states of an installation flow, from idle through a start prompt and download
 * progress to failure or completion.
 */
package installation

import io.weldaria.sdk.data.models.ServerErrorMessage

sealed class InstallationState {
    object Idle : InstallationState()

    /**
     * @param startInstallationAction Action to invoke to start installation
     */
    data class Start(
        val startInstallationAction: () -> Unit,
        private val version: String = ""
    ) : InstallationState()

    data class Downloading(val progress: Int) : InstallationState()

    data class Failed(val serverErrorMessage: ServerErrorMessage) : InstallationState()

    object Completed : InstallationState()
}
