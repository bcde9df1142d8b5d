/*
 * Carries an order id, an optional shipment id and an optional assigned flag keyed by its own
 * name.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherShipmentAssignmentChange(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("shipment_id")
    val shipmentId: Int?,
    val assigned: Boolean?
)
