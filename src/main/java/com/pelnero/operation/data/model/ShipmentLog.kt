/*
 * Holds one shipment log entry that Gson fills from JSON, binding each snake_case key to a
 * camelCase property.
 */
package com.pelnero.operation.data.model

import time.Timestamp

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON leave null; as an IShipmentLogItem,
 * an entry can share a list with ShipmentLogHeader dates.
 */
data class ShipmentLog(
    @SerializedName("created_at")
    val createdAt: Timestamp? = null,
    @SerializedName("shipment_id")
    val shipmentId: Int? = null,
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("sub_title")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("reason")
    val reason: String? = null
) : IShipmentLogItem
