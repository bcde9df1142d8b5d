/*
 * Employee record read from JSON keys employee_id, name and phone, plus a local selected flag;
 * equality and hashing use only the id.
 */
package app.employee

import com.google.gson.annotations.SerializedName

data class Employee(
    @SerializedName("employee_id") val employeeId: Int = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("phone") val phone: String = "",
    var selected: Boolean = false
) {
    // Two employees are equal when their ids match
    override fun equals(other: Any?): Boolean = other is Employee && employeeId == other.employeeId

    override fun hashCode(): Int = employeeId
}
