/*
 * Outcomes for PurchaseListener.onPurchaseFailed. A decline keeps its TransactionData, a rejection
 * or failed login carries a message, and InvalidStatus lists the refused StatusCheckError values.
 */
package io.weldaria.sdk.utils.enums

sealed class PurchaseFailure {
    data class PurchaseDeclined(val transactionData: TransactionData) : PurchaseFailure()
    data class PurchaseRejected(val message: String) : PurchaseFailure()
    data class AuthenticationFailed(val message: String) : PurchaseFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : PurchaseFailure()
    object GeneralFailure : PurchaseFailure()
}
