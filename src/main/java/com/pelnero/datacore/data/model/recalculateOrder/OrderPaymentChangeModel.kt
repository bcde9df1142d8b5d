/*
 * Parcelable set of four order money amounts that Gson reads from snake_case keys; @Parcelize
 * generates the Parcel writing and reading code.
 */
package com.pelnero.datacore.data.model.recalculateOrder

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderPaymentChangeModel(
    @SerializedName("cart_total") val cartTotal: Double,
    @SerializedName("delivery_fee") val deliveryFee: Double,
    @SerializedName("grand_total") val grandTotal: Double,
    @SerializedName("total_discount") val totalDiscount: Double
) : Parcelable
