package common

import io.weldaria.sdk.data.models.LocalizationField
import io.weldaria.sdk.data.models.MessageErrorSource
import io.weldaria.sdk.data.models.ServerErrorMessage

/**
 * The install screen's failures, each with the message its error card shows.
 */
enum class InstallErrorMessages(val messageError: ServerErrorMessage) {
    SDK_ALREADY_INSTALLED(message(1, "The payment plugin is already installed", "Close this screen and try again")),
    SDK_DOWNLOAD_FILE_NOT_FOUND(message(2, "The payment plugin could not be found", "Try again later")),
    SDK_INSTALL_FAILED(message(3, "The payment plugin could not be installed", "Install it from the store and try again")),
    NETWORK_ERROR(message(4, "No internet connection", "Check the connection and try again")),
    SDK_UNSUPPORTED_ANDROID_SDK_VERSION(message(5, "This Android version is not supported", "Use a device with Android 8 or later")),
    UNEXPECTED_ERROR(message(6, "Something went wrong", "Try again"));
}

private fun message(code: Int, error: String, solution: String) = ServerErrorMessage(
    code = code,
    error = LocalizationField(english = error),
    source = MessageErrorSource(arabic = "", english = "SDK", color = "#D32F2F"),
    solution = LocalizationField(english = solution),
)
