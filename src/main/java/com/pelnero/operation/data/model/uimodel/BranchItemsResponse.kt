/*
 * Pairs a possibly null aggregated branch with a mutable list of shipment items; the list has no
 * default, so it must always be passed.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.AggregatedBranchesResponse
import com.pelnero.operation.data.model.ShipmentDetails

data class BranchItemsResponse(
    val branch: AggregatedBranchesResponse.AggregatedBranch?,
    val data: ArrayList<ShipmentDetails.Item>,
)
