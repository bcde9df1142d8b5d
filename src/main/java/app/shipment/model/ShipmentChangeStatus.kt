package app.shipment.model

/**
 * status is required, while date may be null and the feedback flag defaults to false.
 */
data class ShipmentChangeStatus(val status: String,
								val date: qr.b_2? = null,
								val shouldShowMelteTra: Boolean = false)
