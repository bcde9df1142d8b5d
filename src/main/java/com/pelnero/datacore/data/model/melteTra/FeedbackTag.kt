/*
 * A tag with an id and an optional title, whose isSelected starts false and can be changed later.
 */
package com.pelnero.datacore.data.model.melteTra

data class FeedbackTag(
    val id:Int,
    val title:String?,
    var isSelected: Boolean = false
)
