/*
 * Holds one page of shipment results with its paging counts, extending MessageResponse.
 */
package com.pelnero.operation.data.model

import com.google.gson.annotations.SerializedName
import com.pelnero.operation.data.remote.api.MessageResponse

/**
 * Only result carries a SerializedName; the other properties match their JSON keys as written.
 */
data class ShipmentResponse (

    val count: Int,
    val current_page: Int,
    val num_pages: Int,

    @SerializedName("result")
    val result: ArrayList<ShipmentData>

) : MessageResponse()
