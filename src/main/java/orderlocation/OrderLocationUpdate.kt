package orderlocation

import com.google.gson.annotations.SerializedName

/** An order's new delivery location, as the order-location-updated event carries it. */
class OrderLocationUpdate(
    @SerializedName("order_id") val orderId: Int?,
    val location: Location,
) {
    class Location(val lat: Double?, val lng: Double?)
}
