/*
 * Request body that nests its values under fields, with attachments as url objects.
 */
package com.pelnero.operation.data.model

data class ChangeImageRequest(
val fields: Fields
){
    /**
     * Every field is required, since none is nullable or defaulted.
     */
    data class Fields(
        val Branch: String,
        val Notes: String,
        val OperationUserName: String,
        val Attachments: List<ReplacmentSuggestion>,
        val SKU: String,
    val RequestStatus: String,
    val order_id: String,
    val shipment_id: String
    )
    data class ReplacmentSuggestion(
        val url: String)
    }
