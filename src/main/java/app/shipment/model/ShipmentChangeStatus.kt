/*
 * A status string with an optional date and a feedback flag that is off by default.
 */
package app.shipment.model

data class ShipmentChangeStatus(val status: String,
								val date: app.time4.DateOnly? = null,
								val shouldShowFeedback: Boolean = false)
