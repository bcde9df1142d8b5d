/*
 * Holds a survey id, optional title and subtitle, and a question list defaulting to empty.
 */
package com.pelnero.operation.data.model.melteTra

import com.pelnero.operation.data.model.orderFeedback.FeedbackQuestion

data class FeedbackDetailsResponse(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null,
    var questions: ArrayList<FeedbackQuestion> = ArrayList<FeedbackQuestion>()
)
