/*
 * Gson model for a bulk status change reply; JSON should_show_eod_feedback fills
 * shouldShowFeedback.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class ChangeBulkStatusResponse(
    @SerializedName("current_order_id")
    val currentOrderId: Int? = null,
    @SerializedName("should_show_eod_feedback")
    val shouldShowFeedback: Boolean = false
)
