/*
 * Holds one shipment log entry read from JSON by Gson, where each SerializedName maps a snake_case
 * key to its property (sub_title becomes subtitle) and every field is nullable, so a missing key
 * can stay null.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName
import app.time4.DateTime

data class ShipmentLog(
    @SerializedName("created_at") val createdAt: DateTime? = null,
    @SerializedName("shipment_id") val shipmentId: Int? = null,
    @SerializedName("user") val user: User? = null,
    @SerializedName("sub_title") val subtitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("reason") val reason: String? = null,
) : IShipmentLogItem
