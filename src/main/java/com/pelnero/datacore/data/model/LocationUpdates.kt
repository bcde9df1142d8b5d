/*
 * One driver location sample with identity, time, coordinates, altitude, speed, bearing and
 * provider. Its JSON keys come from the SerializedName annotation imported as c_2.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName as c_2

data class LocationUpdates(
    @c_2("driverId") private val driverId: Int?,
    @c_2("driverName") private val driverName: String?,
    @c_2("driverPhoneNumber") private val driverPhoneNumber: String?,
    @c_2("sampleTime") private val sampleTime: String?,
    @c_2("long") private val long: Double?,
    @c_2("lat") private val lat: Double?,
    @c_2("alt") private val alt: Double?,
    @c_2("speed") private val speed: Float?,
    @c_2("provider") private val provider: String?,
    @c_2("bearing") private val bearing: Float?
) {
}
