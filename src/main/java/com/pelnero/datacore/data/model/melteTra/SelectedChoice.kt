/*
 * Pairs a question id with a chosen choice id, which Gson names question_id and choice_id.
 */
package com.pelnero.datacore.data.model.melteTra

import com.google.gson.annotations.SerializedName

data class SelectedChoice(
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("choice_id") val choiceId: Int?
)
