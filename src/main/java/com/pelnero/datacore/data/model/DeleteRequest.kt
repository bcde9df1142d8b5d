/*
 * Request body for deleting an item, with its details nested under fields, including suggested
 * replacements given by URL.
 */
package com.pelnero.datacore.data.model

data class DeleteRequest(
    val fields: Fields
) {

    data class Fields(
        val Branch: String,
        val Note: String,
        val OperationUserName: String,
        val ReplacmentSuggestion: List<ReplacmentSuggestion>,
        val SKU: String,
        val ReplaceSuggestionTxt: String,
        val RequestStatus: String,
        val order_id: String,
        val shipment_id: String
    )

    data class ReplacmentSuggestion(
        val url: String
    )
}
