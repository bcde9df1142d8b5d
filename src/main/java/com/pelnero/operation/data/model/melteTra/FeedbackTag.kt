/*
 * A tag with optional title and a mutable isSelected that defaults to false.
 */
package com.pelnero.operation.data.model.melteTra

data class FeedbackTag(
    val id: Int,
    val title: String?,
    var isSelected: Boolean = false
)
