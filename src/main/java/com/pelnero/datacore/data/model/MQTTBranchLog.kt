/*
 * Gson model of a branch with id, name and coordinates; the JSON key "long" fills lng.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class MQTTBranchLog(
    @SerializedName("branchId")
    private val branchId: Int?,
    @SerializedName("lat")
    private val lat: Double?,
    @SerializedName("long")
    private val lng: Double?,
    @SerializedName("name")
    private val name: String?
)
