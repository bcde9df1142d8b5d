/*
 * Holds before and after payment snapshots parsed by Gson; @Parcelize works here because the
 * nested OrderPaymentChangeModel is itself Parcelable.
 */
package com.pelnero.datacore.data.model.recalculateOrder

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecalculateOrderResponse(
    @SerializedName("after") val after: OrderPaymentChangeModel,
    @SerializedName("before") val before: OrderPaymentChangeModel
) : Parcelable
