/*
 * Carries an order id and package quantity pairs under Gson JSON keys; reason id may be null, and
 * type defaults to "products".
 */
package com.pelnero.datacore.data.model.recalculateOrder

import com.google.gson.annotations.SerializedName

data class ChangeProductQuantityRecalculateRequest(
    @SerializedName("order") val orderId: Int,
    @SerializedName("products") val products: ArrayList<UpdateProductModel>,
    @SerializedName("reason_id") val reasonId: Int?,
    @SerializedName("type") val type: String = "products"
)
