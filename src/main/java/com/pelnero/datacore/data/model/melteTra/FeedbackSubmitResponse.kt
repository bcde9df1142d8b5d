/*
 * Models a body that carries nothing but a non-null integer id.
 */
package com.pelnero.datacore.data.model.melteTra

data class FeedbackSubmitResponse(
    val id: Int
)
