/*
 * Carries a survey id plus optional order id, date, tag ids, comment and choices.
 */
package com.pelnero.operation.data.model.melteTra

import dates.DeliveryDate
import com.google.gson.annotations.SerializedName

/**
 * tags, comment and choices carry no SerializedName, so Gson's naming policy decides their keys.
 */
data class SubmitFeedbackRequest(
    @SerializedName("survey_id") val surveyId: Int?,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("date") val date: DeliveryDate? = null,
    val tags: List<Int>? = null,
    val comment: String? = null,
    val choices: List<SelectedChoice>? = null
)
