/*
 * Holds an order's changed address fields and coordinates, and copies them into an OrderDetails
 * basket location.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.OrderDetails

data class PusherOrderLocationChangedEvent(
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("address_details")
    val addressDetails: String? = "",
    @SerializedName("address_title")
    val addressTitle: String? = "",
    @SerializedName("full_address")
    val fullAddress: String? = "",
    val note: String? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
) {
    /**
     * Builds the location without orderId and passes every other field through unchanged.
     */
    fun mapToOrderDetailsLocationModel() = OrderDetails.Basket.Location(
        address_details = addressDetails,
        address_title = addressTitle,
        full_address = fullAddress,
        note = note,
        lat = lat,
        lng = lng
    )
}
