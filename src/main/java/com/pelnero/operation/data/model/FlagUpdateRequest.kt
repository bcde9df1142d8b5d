/*
 * Request payload carrying a flag comment for an SKU at a branch.
 */
package com.pelnero.operation.data.model

data class FlagUpdateRequest(val sku: String, val flag_comment: String, val branch: Int, val type: String, val id: Int)
