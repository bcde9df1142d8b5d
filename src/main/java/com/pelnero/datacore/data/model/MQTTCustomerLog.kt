/*
 * Gson model of a customer with id, name and coordinates; the JSON key "long" fills lng.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class MQTTCustomerLog(
    @SerializedName("customerId")
    private val customerId: Int?,
    @SerializedName("lat")
    private val lat: Double?,
    @SerializedName("long")
    private val lng: Double?,
    @SerializedName("name")
    private val name: String?
)
