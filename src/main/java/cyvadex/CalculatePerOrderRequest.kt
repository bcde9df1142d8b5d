/*
 * Request body that pairs a pickup task id with the package quantities, serialized by Gson under
 * snake_case keys.
 */
package cyvadex

import com.google.gson.annotations.SerializedName
import pickup.model.PickupProductQuantity

data class CalculatePerOrderRequest(

    @field:SerializedName("packages_list")
	val packagesList: List<PickupProductQuantity> = emptyList(),

    @field:SerializedName("pickup_task_id")
	val pickupTaskId: Int = 0
)
