package io.weldaria.sdk.utils.enums

/**
 * Sealed class representing the various failure scenarios during the setup process.
 */
sealed class SetupFailure {

    /**
     * Indicates that the application is already installed.
     */
    object AlreadyInstalled : SetupFailure()

    /**
     * Indicates that the application is not installed.
     */
    object NotInstalled : SetupFailure()

    /**
     * Represents an authentication failure during the setup process.
     *
     * @property message A descriptive message providing details about the authentication failure.
     */
    data class AuthenticationFailed(val message: String) : SetupFailure()

    /**
     * Indicates an invalid status.
     *
     * This failure occurs when status preconditions are not met.
     *
     * @property status A list of specific status check errors that caused the failure.
     */
    data class InvalidStatus(
        val status: List<StatusCheckError>
    ) : SetupFailure()

    /**
     * Represents a general or unspecified failure during the setup process.
     * This is used for unexpected errors or issues that do not fall into other categories.
     */
    object GeneralFailure : SetupFailure()
}
