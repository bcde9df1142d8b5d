package installation

import io.weldaria.sdk.utils.enums.InstallationFailure

/**
 * Progress of one plugin install, as an InstallManager reports it.
 */
interface InstallListener {
    fun onReset()
    fun onError(installationError: InstallationFailure)
    fun onCompleted()
}
