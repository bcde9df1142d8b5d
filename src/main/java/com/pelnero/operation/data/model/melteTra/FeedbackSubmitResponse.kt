/*
 * Wraps a single integer id; equality compares only that id.
 */
package com.pelnero.operation.data.model.melteTra

data class FeedbackSubmitResponse(
    val id: Int
)
