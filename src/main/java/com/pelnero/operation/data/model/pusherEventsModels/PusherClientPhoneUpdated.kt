/*
 * Carries an order id and that order's updated user phone, read from snake_case JSON keys.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherClientPhoneUpdated(
    @SerializedName("order_id")
    var orderID: Int,
    @SerializedName("user_phone")
    var userPhone: String,
)
