/*
 * Event body nesting Data under the data key, null when the payload lacks it.
 */
package com.pelnero.datacore.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class EnterCustomerRadiusEventData(
    @SerializedName("data")
    val data: Data? = null
)
