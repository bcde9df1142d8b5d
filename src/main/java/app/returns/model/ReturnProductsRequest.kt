/*
 * Carries a return submission under snake_case JSON keys: the task, the per-package quantities,
 * the employee, a code, the driver's latitude and longitude, and the warehouse.
 */
package app.returns.model

import com.google.gson.annotations.SerializedName

data class ReturnProductsRequest(
    @SerializedName("return_task_id")
    val returnTaskId: Int,
    @SerializedName("package_list")
    val packageList: List<ReturnItemProductQuantity>,
    @SerializedName("employee_id")
    val employeeId: Int,
    @SerializedName("code")
    val code: Int,
    @SerializedName("driver_lat")
    val driverLat: Double,
    @SerializedName("driver_lng")
    val driverLng: Double,
    @SerializedName("warehouse")
    val warehouse: Int
)
