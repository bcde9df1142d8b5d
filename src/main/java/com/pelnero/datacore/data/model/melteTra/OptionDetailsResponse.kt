/*
 * Holds an optional follow-up question, the list of tags to offer and an optional comment prompt,
 * which Gson reads from snake_case keys.
 */
package com.pelnero.datacore.data.model.melteTra

import com.google.gson.annotations.SerializedName

data class OptionDetailsResponse(
    @SerializedName("follow_up_question")
    val followUpQuestion: String? = null,
    @SerializedName("available_tags")
    val tags: List<FeedbackTag>,
    @SerializedName("comment_prompt")
    val commentPrompt: String? = null
)
