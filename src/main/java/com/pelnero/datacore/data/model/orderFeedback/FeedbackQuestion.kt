/*
 * Feedback question with an id, nullable icon, title and priority, and a non-null mutable list of
 * answer choices.
 */
package com.pelnero.datacore.data.model.orderFeedback

import com.pelnero.datacore.data.model.melteTra.FeedbackOption

import java.util.ArrayList

data class FeedbackQuestion(
    val id: Int,
    val icon: String?,
    val title: String?,
    val priority: Int?,
    val choices: ArrayList<FeedbackOption>
)
