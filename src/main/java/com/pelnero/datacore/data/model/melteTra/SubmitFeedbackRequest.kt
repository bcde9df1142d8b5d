/*
 * Bundles the survey id, optional order id and date, tag ids, a comment and SelectedChoice pairs
 * into one request body.
 */
package com.pelnero.datacore.data.model.melteTra

import com.google.gson.annotations.SerializedName
import app.time4.DateOnly

data class SubmitFeedbackRequest(
    @SerializedName("survey_id") val surveyId: Int?,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("date") val date: DateOnly? =null,
    val tags: List<Int>? = null,
    val comment: String? = null,
    val choices: List<SelectedChoice>? = null
)
