/*
 * Receives a fetched ReconciliationList page, which may be null, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.data.models.ReconciliationList

interface GetReconciliationPageListener {
    fun onSuccess(page: ReconciliationList?)
    fun onFailure(failure: GetDataFailure)
}
