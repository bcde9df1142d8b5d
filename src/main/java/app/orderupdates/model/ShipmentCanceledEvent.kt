package app.orderupdates.model

import com.google.gson.annotations.SerializedName

/** A shipment's status change on the driver's channel; count is the order it belongs to. */
data class ShipmentCanceledEvent(
    @SerializedName("order_id") val count: Int,
    @SerializedName("status") val status: String?,
)
