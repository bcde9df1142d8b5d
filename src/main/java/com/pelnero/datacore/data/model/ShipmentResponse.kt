/*
 * One page of ShipmentData: count, current_page and num_pages give paging details, result holds
 * the rows, and it extends MessageResponse.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import java.util.ArrayList

data class ShipmentResponse(
    val count: Int,
    val current_page: Int,
    val num_pages: Int,
    @SerializedName("result") val result: ArrayList<ShipmentData>,
) : MessageResponse()
