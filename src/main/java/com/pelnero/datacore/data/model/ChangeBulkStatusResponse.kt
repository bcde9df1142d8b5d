/*
 * Result of a bulk status change: the current order id, if any, and whether eod feedback should be
 * shown, false by default.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class ChangeBulkStatusResponse(
  @SerializedName("current_order_id")
  val currentOrderId: Int? = null,
  @SerializedName("should_show_eod_feedback")
  val shouldShowFeedback: Boolean = false,
)
