/*
 * Models a record with a created time, a string id and nested Fields holding its string attributes
 * and an integer raw_id.
 */
package com.pelnero.operation.data.model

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
