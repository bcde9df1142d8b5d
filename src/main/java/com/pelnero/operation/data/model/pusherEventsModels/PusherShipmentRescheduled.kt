/*
 * Carries an order id, an optional shipment id and the new delivery date as an unparsed string.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherShipmentRescheduled(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("shipment_id")
    val shipmentId: Int?,
    @SerializedName("delivery_date")
    val deliveryDate: String?
)
