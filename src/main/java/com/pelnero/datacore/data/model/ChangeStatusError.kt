/*
 * Error body model; every field defaults to empty, so any of them may be absent.
 */
package com.pelnero.datacore.data.model

data class ChangeStatusError(
    val errors: Errors = Errors(),
    val message: String = ""
)
{
    data class Errors(
                      val   delivered_status_after_interval_time: String = "",
        val delivered_status_customer_range: String = ""


    )

}
