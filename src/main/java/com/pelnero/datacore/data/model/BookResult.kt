/*
 * Groups order entries under a delivery date, area and interval; every field is nullable and
 * defaults to null.
 */
package com.pelnero.datacore.data.model

import json.SerializedName

data class BookResult(
  @SerializedName("data") val data: ArrayList<BookOrderData>? = null,
  @SerializedName("delivery_date") val deliveryDate: String? = null,
  @SerializedName("area") val area: String? = null,
  @SerializedName("interval") val interval: String? = null
)
