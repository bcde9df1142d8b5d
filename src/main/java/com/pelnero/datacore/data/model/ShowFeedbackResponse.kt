/*
 * Tells whether to show the feedback for date. The flag's Kotlin default is false, while date has
 * none.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName
import app.time4.DateOnly

data class ShowFeedbackResponse(
    @SerializedName("should_show_eod_feedback")
    val shouldShowFeedback: Boolean = false,

    @SerializedName("date")
    val date: DateOnly
)
