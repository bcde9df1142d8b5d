/*
 * Pairs a count with an interval's start and end times, which Gson fills from the snake_case
 * interval keys.
 */
package com.pelnero.operation.data.model

import datetime.DeliveryTime
import com.google.gson.annotations.SerializedName

data class ShipmentInterval(val count: Int = 0, @SerializedName("interval_start_time")
val intervalStartTime: DeliveryTime? = null ,@SerializedName("interval_end_time") val intervalEndTime: DeliveryTime? = null)
