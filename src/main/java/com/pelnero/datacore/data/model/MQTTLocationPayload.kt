/*
 * Gson model of a payload with location_updates and orders lists; each list is null when its key
 * is absent.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class MQTTLocationPayload(

    @SerializedName("location_updates")
    private val locationUpdates: ArrayList<LocationUpdates>?,
    @SerializedName("orders")
    private val orders: ArrayList<MQTTOrderLog>?

)
