/*
 * Receives an approved refund's TransactionData, or a RefundFailure when the refund fails.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface RefundListener {
    fun onRefundApproved(transactionData: TransactionData)
    fun onRefundFailed(failure: RefundFailure)
}
