/*
 * Reports a cancel, plain or with reversal, with its outcome, or a CancelFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.CancelFailure

interface CancelListener {
    fun onCancel(cancelled: Boolean)
    fun onCancelWithReverse(cancelled: Boolean)
    fun onCancelFailure(failure: CancelFailure)
}
