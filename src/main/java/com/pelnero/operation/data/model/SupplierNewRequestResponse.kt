/*
 * Gson model for one page of supplier requests, read from the JSON key "result" with paging
 * counts.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class SupplierNewRequestResponse(
    val count: Int,
    val current_page: Int,
    val num_pages: Int,
    @SerializedName("result")
    val requests: ArrayList<SupplierNewRequest>,
    val status: Boolean
)
