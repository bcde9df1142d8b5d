/*
 * Request body for creating a SoftPos session, which Gson writes under the keys order,
 * delivery_date, delivery_otp, lat and lng.
 */
package app.pelnelin.model

import app.time4.DateOnly
import com.google.gson.annotations.SerializedName

data class CreateSoftPosSessionRequest(
    @SerializedName("order") val orderId: Int,
    @SerializedName("delivery_date") val deliveryDate: DateOnly?,
    @SerializedName("delivery_otp") val otp: String?,
    @SerializedName("lat") val latitude: Double?,
    @SerializedName("lng") val longitude: Double?,
)
