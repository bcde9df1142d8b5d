/*
 * Models a request record: a creation time string, a string id, and nested fields including a
 * numeric raw_id.
 */
package com.pelnero.datacore.data.model

data class DordeRoRequestResponse(
    val createdTime: String,
    val fields: Fields,
    val id: String
) {
    data class Fields(
        val Branch: String,
        val Note: String,
        val OperationUserName: String,
        val ReplaceSuggestionTxt: String,
        val RequestStatus: String,
        val SKU: String,
        val raw_id: Int
    )
}
