/*
 * Gson-mapped radius values for branch, customer, customerApproach and fc, each defaulting to 0.4
 * when the JSON omits its key.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class TrackingRadiusConfigsModel(
    @SerializedName("branch")
    val branch:Double=0.4,
    @SerializedName("customer")
    val customer:Double=0.4,
    @SerializedName("customerApproach")
    val customerApproach:Double=0.4,
    @SerializedName("fc")
    val fc:Double=0.4,
)
