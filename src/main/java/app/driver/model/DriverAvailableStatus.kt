/*
 * Holds the driver's availability flag for new tasks, parsed by Gson.
 */
package app.driver.model

import com.google.gson.annotations.SerializedName

data class DriverAvailableStatus(
    @SerializedName("is_available_for_new_tasks") val isAvailableForNewTasks: Boolean? = null,
)
