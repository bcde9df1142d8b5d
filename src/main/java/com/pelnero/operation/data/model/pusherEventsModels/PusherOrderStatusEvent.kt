/*
 * Carries an order id and its new status string from the "current_status" key.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherOrderStatusEvent(
    @SerializedName("order_id")
    var orderID: Int,
    @SerializedName("current_status")
    var newStatus: String,
)
