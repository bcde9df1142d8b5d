/*
 * Carries an order id, a shipment id and that shipment's new status read from "current_status".
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

class PusherShipmentStatusEvent(
    @SerializedName("order_id")
    var orderId: Int,
    @SerializedName("current_status")
    var newStatus: String,
    @SerializedName("shipment_id")
    val shipmentId: Int,
)
