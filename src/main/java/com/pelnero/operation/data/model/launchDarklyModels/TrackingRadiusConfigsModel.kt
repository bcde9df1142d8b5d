/*
 * Gson maps tracking radius values for branch, customer, customerApproach and fc from JSON. Each
 * falls back to 0.4 when its key is absent.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class TrackingRadiusConfigsModel(
    @SerializedName("branch")
    internal val branch: Double = 0.4,
    @SerializedName("customer")
    internal val customer: Double = 0.4,
    @SerializedName("customerApproach")
    internal val customerApproach: Double = 0.4,
    @SerializedName("fc")
    internal val fc: Double = 0.4,
)
