package io.weldaria.sdk.utils.enums

/**
 * Callers branching with an exhaustive when must handle all five cases. Adding a subtype breaks
 * those branches at compile time. FailureMessage and AuthenticationFailed both hold only a String,
 * so tell them apart by type rather than by text.
 */
sealed class ReconcileFailure {


    /**
     * Represents failure reason
     *
     * @param message is the message of the failure
     */
    data class FailureMessage(val message: String) : ReconcileFailure()

    /**
     * Represents failure reason
     *
     * @param message is the message of the failure
     */
    data class AuthenticationFailed(val message: String) : ReconcileFailure()
    /**
     * Represents the reason for an invalid status.
     *
     * This failure type is returned when status preconditions are not met.
     *
     * @property status List of specific status check errors that caused the failure.
     */
    data class InvalidStatus(
        val status: List<StatusCheckError>
    ) : ReconcileFailure()

    /**
     * Represents failure of the transaction due to invalid admin pin.
     *
     * This failure type is returned when admin pin entered during the transaction was incorrect.
     */
    object InvalidAdminPin : ReconcileFailure()

    /**
     * Represents failure of the transaction due to general failure during transaction.
     *
     * This failure type is returned when something went wrong during the transaction.
     */
    object GeneralFailure : ReconcileFailure()

}
