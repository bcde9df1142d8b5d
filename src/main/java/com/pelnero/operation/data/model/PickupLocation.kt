/*
 * Pickup point with coordinates and a range read from the JSON key range_m.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class PickupLocation(
    val id : Int,
    val lat : Double,
    val lng : Double,
    @SerializedName("range_m") val range :Double
)
