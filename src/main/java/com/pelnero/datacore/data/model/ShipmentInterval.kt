/*
 * Pairs a count with an interval's start and end times, read by Gson from snake_case keys.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName
import app.time4.TimeOnly

data class ShipmentInterval(
    val count: Int = 0,
    @SerializedName("interval_start_time") val intervalStartTime: TimeOnly? = null,
    @SerializedName("interval_end_time") val intervalEndTime: TimeOnly? = null
)
