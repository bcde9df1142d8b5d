/*
 * Holds one Gson-parsed page of supplier requests, whose list comes from the JSON key result.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class SupplierNewRequestResponse(
    val count: Int,
    val current_page: Int,
    val num_pages: Int,
    @SerializedName("result")
    val requests: ArrayList<SupplierNewRequest>,
    val status: Boolean
)
