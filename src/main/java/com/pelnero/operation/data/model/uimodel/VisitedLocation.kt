/*
 * Pairs an integer id with a date kept as plain text.
 */
package com.pelnero.operation.data.model.uimodel

data class VisitedLocation(
    val id: Int,
    val date: String,
)
