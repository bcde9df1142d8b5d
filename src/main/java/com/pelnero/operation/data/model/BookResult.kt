/*
 * Gson model pairing order data with a delivery date, area and interval; absent JSON fields stay
 * null.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class BookResult(
    @SerializedName("data")
    val data: ArrayList<BookOrderData>? = null,
    @SerializedName("delivery_date")
    val deliveryDate: String? = null,
    @SerializedName("area")
    val area: String? = null,
    @SerializedName("interval")
    val interval: String? = null
) {
}
