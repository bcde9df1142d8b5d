/*
 * Receives one fetched reconciliation receipt, which may be null, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.data.models.ReconciliationReceipt

interface GetReconcileListener {
    fun onSuccess(receipt: ReconciliationReceipt?)
    fun onFailure(failure: GetDataFailure)
}
