/*
 * One page of order results, with the orders list read from the JSON "result" key.
 */
package com.pelnero.datacore.data.model

import json.SerializedName

data class BookOrderResponse(
  val count: Int,
  val current_page: Int,
  val num_pages: Int,
  @SerializedName("result") val orders: ArrayList<BookResult>,
  val status: Boolean
)
