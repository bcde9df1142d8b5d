/*
 * Failure outcome for CancelListener.onCancelFailure, with only a general case.
 */
package io.weldaria.sdk.utils.enums

sealed class CancelFailure {
    object GeneralFailure : CancelFailure()
}
