package io.weldaria.sdk.utils.enums

/**
 * This has the same four cases as ReversalFailure but is a separate sealed type. A when written
 * for one cannot match the other, and there is no admin pin case.
 */
sealed class SessionFailure {

    /**
     * Represents failure reason
     *
     * @param message is the message of the failure
     */
    data class FailureMessage(val message: String) : SessionFailure()

    /**
     * Represents failure of the transaction due to authentication failure.
     *
     * @property message is the message of the failure
     */
    data class AuthenticationFailed(val message: String) : SessionFailure()

    /**
     * Represents the reason for an invalid status.
     *
     * This failure type is returned when status preconditions are not met.
     *
     * @property status List of specific status check errors that caused the failure.
     */
    data class InvalidStatus(
        val status: List<StatusCheckError>
    ) : SessionFailure()

    /**
     * Represents failure of the transaction due to general failure during transaction.
     *
     * This failure type is returned when something went wrong during the transaction.
     */
    object GeneralFailure : SessionFailure()

}
