/*
 * Carries a feedback survey's id, optional title and subtitle, and a mutable, replaceable list of
 * questions.
 */
package com.pelnero.datacore.data.model.melteTra

import com.pelnero.datacore.data.model.orderFeedback.FeedbackQuestion

data class FeedbackDetailsResponse(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null,
    var questions: ArrayList<FeedbackQuestion> = arrayListOf()
)
