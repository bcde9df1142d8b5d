/*
 * Status change error body; each field defaults to empty, including a blank Errors.
 */
package com.pelnero.operation.data.model

data class ChangeStatusError(
    val errors: Errors = Errors(),
    val message: String = ""
) {
    data class Errors(
        val delivered_status_after_interval_time: String = "",
        val delivered_status_customer_range: String = ""
    )
}
