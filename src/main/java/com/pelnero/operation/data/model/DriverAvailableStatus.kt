/*
 * Holds a driver's availability flag read from JSON; it stays null unless set.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class DriverAvailableStatus(
    @SerializedName("is_available_for_new_tasks") val isAvailableForNewTasks: Boolean? = null,
)
