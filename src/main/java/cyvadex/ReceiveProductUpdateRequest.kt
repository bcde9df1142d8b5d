package cyvadex

import com.google.gson.annotations.SerializedName
import pickup.model.PickupProductQuantity

/**
 * The packages received (each with the quantity added to what was picked before, negative to give
 * back), where, from which warehouse, handed over by which employee, with the code they gave.
 */
class ReceiveProductUpdateRequest(
    @SerializedName("packages_list") val receivedItems: ArrayList<PickupProductQuantity>?,
    @SerializedName("pickup_task_id") val pickupTaskId: Int?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("warehouse_id") val warehouseId: Int,
    @SerializedName("executor_id") val executorId: Int?,
    @SerializedName("otp") val otp: Int?,
)
