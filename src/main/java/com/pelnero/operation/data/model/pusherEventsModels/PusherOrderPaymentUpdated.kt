/*
 * Carries an order id and its remaining cash, kept as the JSON string.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherOrderPaymentUpdated(
    @SerializedName("order_id")
    var orderID: Int,
    @SerializedName("remaining_cash")
    var remainingCash: String,
)
