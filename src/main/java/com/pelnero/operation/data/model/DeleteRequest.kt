/*
 * Wraps the request fields: branch, note, user name, SKU, status, order and shipment ids, and a
 * list of replacement suggestions, each holding one URL.
 */
package com.pelnero.operation.data.model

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
