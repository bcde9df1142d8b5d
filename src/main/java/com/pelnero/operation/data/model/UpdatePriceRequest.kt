/*
 * Price-update request body that wraps its values in a single fields object, with attachments
 * given as a list of url holders.
 */
package com.pelnero.operation.data.model

data class UpdatePriceRequest(
    val fields: Fields
) {
    data class Fields(
        val Branch: String,
        val Note: String,
        val OperationUserName: String,
        val Attachment: List<Attachment>,
        val SKU: String,
        val NewCost: String,
        val TaxIncluded: Boolean,
        val RequestStatus: String,
        val order_id: String,
        val shipment_id: String
    )

    data class Attachment(
        val url: String
    )
}
