/*
 * Pairs nullable question and choice ids under snake_case JSON keys.
 */
package com.pelnero.operation.data.model.melteTra

import com.google.gson.annotations.SerializedName

data class SelectedChoice (
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("choice_id") val choiceId: Int?
)
