/*
 * Installation failure outcomes: already installed, downloaded file missing, install error with a
 * message, network error, or unsupported SDK version.
 */
package io.weldaria.sdk.utils.enums

sealed class InstallationFailure {
    object AlreadyInstalled : InstallationFailure()
    object DownloadedFileNotFound : InstallationFailure()
    data class InstallFailed(val message: String) : InstallationFailure()
    object NetworkError : InstallationFailure()
    object UnsupportedSdkVersion : InstallationFailure()
}
