/*
 * Request body for generating a pickup OTP, mapping task, executor, warehouse and packages to
 * their JSON keys.
 */
package pickup

import com.google.gson.annotations.SerializedName
import pickup.model.PickupProductQuantity

data class GeneratePickupOtpRequest(
    @SerializedName("pickup_task_id")
    val taskId: Int?,
    @SerializedName("employee_id")
    val executorId: Int?,
    @SerializedName("warehouse_name")
    val warehouseName: String?,
    @SerializedName("packages_list")
    val packagesList: List<PickupProductQuantity>
)
