/*
 * Receives a fetched transaction's non-null TransactionData, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface GetTransactionListener {
    fun onSuccess(transactionData: TransactionData)
    fun onFailure(failure: GetDataFailure)
}
