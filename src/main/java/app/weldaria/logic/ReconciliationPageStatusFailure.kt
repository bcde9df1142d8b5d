/*
 * Wraps the given list of status check errors, unchanged, in GetDataFailure.InvalidStatus and
 * reports it to the reconciliation page listener.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal class ReconciliationPageStatusFailure(private val listener: GetReconciliationPageListener) {
    suspend operator fun invoke(listOf: List<StatusCheckError>) {
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                listOf
            )
        )
    }
}
