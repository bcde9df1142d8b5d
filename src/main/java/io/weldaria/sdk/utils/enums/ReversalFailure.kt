package io.weldaria.sdk.utils.enums

/**
 * This type has no InvalidAdminPin case, unlike ReconcileFailure and RefundFailure. Exhaustive
 * when branches need exactly four cases. GeneralFailure is a single object, so every occurrence is
 * the same instance.
 */
sealed class ReversalFailure {

    /**
     * Represents failure reason for reversing a transaction
     *
     * @param message is the message of the failure
     */
    data class FailureMessage(val message: String) : ReversalFailure()

    /**
     * Represents failure of the transaction due to authentication failure.
     *
     * @property message is the message of the failure
     */
    data class AuthenticationFailed(val message: String) : ReversalFailure()

    /**
     * Represents the reason for an invalid status.
     *
     * This failure type is returned when status preconditions are not met.
     *
     * @property status List of specific status check errors that caused the failure.
     */
    data class InvalidStatus(
        val status: List<StatusCheckError>
    ) : ReversalFailure()

    /**
     * Represents failure of the transaction due to general failure during transaction.
     *
     * This failure type is returned when something went wrong during the transaction.
     */
    object GeneralFailure : ReversalFailure()
}
