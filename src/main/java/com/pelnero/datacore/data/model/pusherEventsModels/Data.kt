/*
 * Payload holding the order id from the JSON key orderId, null when absent.
 */
package com.pelnero.datacore.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("orderId")
    val orderId: Int? = null
)
