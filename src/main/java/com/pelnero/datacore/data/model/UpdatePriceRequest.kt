/*
 * Immutable records for a price update request, nesting one Fields value whose attachments are
 * URL-only entries.
 */
package com.pelnero.datacore.data.model

data class UpdatePriceRequest(
    val fields: Fields
) {
    /**
     * NewCost is held as text, not a number.
     */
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
