/*
 * Receives the finished reversal's TransactionData, or a ReversalFailure when the reversal fails.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface ReversalListener {
    fun onReversalFinished(transactionData: TransactionData)
    fun onReversalFailed(failure: ReversalFailure)
}
