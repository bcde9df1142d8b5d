/*
 * Answer choice whose mutable isSelected defaults to null, not false.
 */
package com.pelnero.operation.data.model.melteTra

data class FeedbackOption(
    val id: Int,
    val icon: String?,
    val title: String?,
    val score: Int?,
    var isSelected: Boolean? = null
)
