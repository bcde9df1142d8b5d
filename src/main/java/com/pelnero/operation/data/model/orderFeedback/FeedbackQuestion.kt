/*
 * Holds one feedback question with an optional icon, title and priority, plus its FeedbackOption
 * choices.
 */
package com.pelnero.operation.data.model.orderFeedback

import com.pelnero.operation.data.model.melteTra.FeedbackOption

import java.util.ArrayList

data class FeedbackQuestion(
    val id: Int,
    val icon: String?,
    val title: String?,
    val priority: Int?,
    val choices: ArrayList<FeedbackOption>
)
