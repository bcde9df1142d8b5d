package io.weldaria.sdk.utils.enums

/**
 * Declined and rejected refunds are separate cases. RefundDeclined carries the full
 * TransactionData, while RefundRejected carries only a message. Unlike the other failure types
 * here, there is no FailureMessage case. Exhaustive when branches over this class must cover all
 * six subtypes.
 */
sealed class RefundFailure{


    /**
     * Represents the Decline reason for a refund Transaction.
     *
     * @property transactionData is the data of the declined transaction.
     */
    data class RefundDeclined(val transactionData: TransactionData): RefundFailure()

    /**
     * Represents the rejection reason for a refund Transaction.
     *
     * @property message is the message of the rejection reason.
     */
    data class RefundRejected(val message: String): RefundFailure()


    /**
     * Represents the reason for failure of a refund Transaction due to authentication failure.
     *
     * @property message is the message of the failure.
     */
    data class AuthenticationFailed(val message: String) : RefundFailure()

    /**
     * Represents the reason for an invalid status.
     *
     * This failure type is returned when status preconditions are not met.
     *
     * @property status List of specific status check errors that caused the failure.
     */
    data class InvalidStatus(
        val status: List<StatusCheckError>
    ) : RefundFailure()

    /**
     * Represents failure of the transaction due to invalid admin pin.
     *
     * This failure type is returned when admin pin entered during the transaction was incorrect.
     */
    object InvalidAdminPin : RefundFailure()

    /**
     * Represents failure of the transaction due to general failure during transaction.
     *
     * This failure type is returned when something went wrong during the transaction.
     */
    object GeneralFailure : RefundFailure()

}
