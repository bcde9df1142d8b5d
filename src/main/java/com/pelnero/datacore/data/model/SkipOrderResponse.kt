/*
 * Gson-mapped reply holding the current order id, which is null when absent.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class SkipOrderResponse(
    @SerializedName("current_order_id")
    val currentOrderId: Int? = null
)
