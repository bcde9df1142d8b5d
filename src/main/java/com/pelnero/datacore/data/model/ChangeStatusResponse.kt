/*
 * Status-change reply: result code, shipment id and code, SMS flag and a timeout.
 */
package com.pelnero.datacore.data.model

data class ChangeStatusResponse(
    val code: String,
    val shipment_id: Int,
    val shipment_code: String,
    val sms_sent: Boolean,
    val time_out: Long
)
