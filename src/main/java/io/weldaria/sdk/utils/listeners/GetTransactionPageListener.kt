/*
 * Receives a fetched TransactionBannerList page, which may be null, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.data.models.TransactionBannerList

interface GetTransactionPageListener {
    fun onSuccess(page: TransactionBannerList?)
    fun onFailure(failure: GetDataFailure)
}
