/*
 * Gson maps snake_case keys to an optional follow-up question, a tag list and an optional comment
 * prompt.
 */
package com.pelnero.operation.data.model.melteTra

import com.google.gson.annotations.SerializedName

data class OptionDetailsResponse(
    @SerializedName("follow_up_question") val followUpQuestion: String? = null,
    @SerializedName("available_tags") val tags: List<FeedbackTag>,
    @SerializedName("comment_prompt") val commentPrompt: String? = null
)
