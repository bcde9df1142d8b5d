/*
 * Receives the finished reconciliation's receipt, which may be null, or a ReconcileFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.data.models.ReconciliationReceipt

interface ReconcileListener {
    fun onReconcileFinished(receipt: ReconciliationReceipt?)
    fun onReconcileFailed(failure: ReconcileFailure)
}
