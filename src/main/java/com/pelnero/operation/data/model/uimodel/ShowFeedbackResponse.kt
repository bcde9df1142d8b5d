/*
 * Gson model for a response carrying a feedback flag and a required date.
 */
package com.pelnero.operation.data.model.uimodel

import date.DeliveryDate

import com.google.gson.annotations.SerializedName

data class ShowFeedbackResponse(
    @SerializedName("should_show_eod_feedback")
    val shouldShowFeedback: Boolean = false,
    @SerializedName("date")
    val date: DeliveryDate
)
