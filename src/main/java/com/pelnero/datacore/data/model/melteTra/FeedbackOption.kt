/*
 * One answer option with optional icon, title and score, plus a mutable, nullable selected flag.
 */
package com.pelnero.datacore.data.model.melteTra

data class FeedbackOption(
    val id: Int,
    val icon: String?,
    val title: String?,
    val score:Int?,
    var isSelected: Boolean? = null
)
