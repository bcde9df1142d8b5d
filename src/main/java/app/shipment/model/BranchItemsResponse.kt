package app.shipment.model

import com.pelnero.datacore.data.model.AggregatedBranchesResponse
import com.pelnero.datacore.data.model.ShipmentDetails

/**
 * branch may be null, but items is a non-null list that can be empty.
 */
data class BranchItemsResponse(val branch: AggregatedBranchesResponse.AggregatedBranch?, val items: ArrayList<ShipmentDetails.Item>)
