/*
 * Reports an authentication failure message to the reconciliation page listener as a
 * GetDataFailure.AuthenticationFailed failure.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal class ReconciliationPageAuthFailure(private val listener: GetReconciliationPageListener) {
    suspend operator fun invoke(value: String) {
        listener.onFailure(
            GetDataFailure.AuthenticationFailed(value)
        )
    }
}
