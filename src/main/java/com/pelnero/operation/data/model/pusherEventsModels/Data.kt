/*
 * Holds the order id read from the camelCase "orderId" JSON key.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("orderId")
    val orderId: Int? = null,
)
