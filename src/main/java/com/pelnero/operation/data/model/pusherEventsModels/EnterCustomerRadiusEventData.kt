/*
 * Wraps the nested "data" JSON object, whose Data holds the order id.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class EnterCustomerRadiusEventData(
   @SerializedName("data")
   val data: Data? = null,
)
