/*
 * Immutable result of a shipment status change: codes, shipment id, SMS flag and timeout.
 */
package com.pelnero.operation.data.model

data class ChangeStatusResponse(
    val code: String,
    val shipment_id: Int,
    val shipment_code: String,
    val sms_sent: Boolean,
    val time_out: Long
)
