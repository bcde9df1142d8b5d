/*
 * Gson model for one page of orders; JSON key "result" fills orders.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName

data class BookOrderResponse(
    val count: Int,
    val current_page: Int,
    val num_pages: Int,
    @SerializedName("result")
    val orders: ArrayList<BookResult>,
    val status: Boolean
) {


}
