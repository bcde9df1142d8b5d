package com.pelnero.datacore.data.model

import q9.c_2
import app.time4.d_2

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class ShipmentInterval(
    val count: Int = 0,
    @c_2("interval_start_time") val intervalStartTime: d_2? = null,
    @c_2("interval_end_time") val intervalEndTime: d_2? = null
)
