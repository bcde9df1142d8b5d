/*
 * Pairs an integer id with a date held as plain text.
 */
package com.pelnero.datacore.data.model

data class VisitedLocation(
    val id: Int,
    val date: String
)
