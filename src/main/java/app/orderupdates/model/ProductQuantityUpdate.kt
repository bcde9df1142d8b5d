package app.orderupdates.model

import com.google.gson.annotations.SerializedName

/** A product's new ordered quantity in an order, as the driver's channel sends it. */
data class ProductQuantityUpdate(
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("quantity") val quantity: Int,
)
