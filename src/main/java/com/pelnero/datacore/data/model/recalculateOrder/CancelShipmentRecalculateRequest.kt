/*
 * Carries an order id, shipment ids and a reason id under Gson JSON keys; type defaults to
 * "shipments" unless the caller overrides it.
 */
package com.pelnero.datacore.data.model.recalculateOrder

import com.google.gson.annotations.SerializedName

data class CancelShipmentRecalculateRequest(
    @SerializedName("order") val orderId: Int,
    @SerializedName("shipments") val shipments: ArrayList<Int>,
    @SerializedName("reason_id") val reasonId: Int,
    @SerializedName("type") val type: String = "shipments"
)
