package pickup

import jsonannotation.SerializedName
import pickup.model.PickupProductQuantity

/**
 * Both ids and the warehouse name may be null. packagesList is required but may be empty.
 */
data class GeneratePickupOTPRequest(
    @SerializedName("pickup_task_id")
    val pickupTaskId: Int?,
    @SerializedName("employee_id")
    val employeeId: Int?,
    @SerializedName("warehouse_name")
    val warehouseName: String?,
    @SerializedName("packages_list")
    val packagesList: List<PickupProductQuantity>
)
