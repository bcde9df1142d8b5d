/*
 * Request body pairing a flag comment with one SKU, branch, type and id.
 */
package com.pelnero.datacore.data.model

data class FlagUpdateRequest(
    val sku: String,
    val flag_comment: String,
    val branch: Int,
    val type: String,
    val id: Int
)
