/*
 * Request body model that wraps one fields object: branch, notes, operator, SKU, status, order and
 * shipment ids, plus attachment URLs.
 */
package com.pelnero.datacore.data.model

data class ChangeImageRequest(
    val fields: Fields
)
{
    data class Fields(
        val Branch: String,
        val Notes: String,
        val OperationUserName: String,
        val Attachments: List<ReplacmentSuggestion>,
        val SKU:String,
        val RequestStatus:String,
        val order_id:String,
        val shipment_id:String
    )
    data class ReplacmentSuggestion(
        val url:String
    )
}
