/*
 * Holds a status string, an optional date defaulting to null and a feedback flag defaulting to
 * false.
 */
package com.pelnero.operation.data.model.uimodel

import date.DeliveryDate

data class ShipmentChangeStatus(
    val status: String,
    val date: DeliveryDate? = null,
    val shouldShowFeedback: Boolean = false
)
