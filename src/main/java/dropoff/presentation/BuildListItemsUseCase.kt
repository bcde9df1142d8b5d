package dropoff.presentation

import repository.OrderRepository
import app.orders4.OrderEvent
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

/**
 * This use case appends the contents of the [OrderDetails] from [OrderRepository] to the
 * repository's list as a flat list of [DropOffListItem] items. It handles:
 * - Grouping items by shipment (using [DropOffListItem.ShipmentHeader] as section separators)
 * - Detecting cancelled items (where ordered_quantity == 0 or shipment status is "cancelled")
 * - Auto-checking items that were previously selected (stored in [OrderEvent.OrderLoaded.ids])
 * - Filtering out items from delivered shipments
 */
class BuildListItemsUseCase(
    private val repository: OrderRepository
) {
    fun buildListItems(position: Int): ArrayList<DropOffListItem> {
        val existingItems = repository.shipmentStates()
        // With no order details, a new empty list comes back and no position row is added.
        val orderDetails = repository.orderDetails() ?: return arrayListOf()

        // No copy is made; rows are appended to the list shipmentStates() returned.
        val resultItems = existingItems
        // The position row goes before every header and product.
        resultItems.add(DropOffListItem.Disclaimer(position))

        val items = orderDetails.basket?.items.orEmpty()
        for (it in items) {
            // With no matching shipment the status is null, so the entry is shown and not treated
            // as cancelled.
            val shipments = orderDetails.shipments?.find { item-> item.id == it.shipment_id }
            val status = shipments?.status

            // Each basket entry adds its own header, even when several share a shipment.
            if(status != "delivered"){
                // Add shipment header with code and branch info
                val shipmentCode: String = it.shipment_code ?: ""
                val branchName: String = it.branch?.name ?: ""
                resultItems.add(
                    DropOffListItem.ShipmentHeader(
                        code = shipmentCode,
                        branch = branchName
                    )
                )

                val isShipmentCancelled = status == "cancelled"

                it.items?.forEach { item ->
                    val prds = item.data ?: emptyList()
                    for (product in prds){
                        // Only an ordered_quantity of exactly 0 counts as cancelled; null does
                        // not.
                        val isProductCancelled = product.ordered_quantity == 0

                        // A null shared id set leaves every product unchecked.
                        val checked =
                            OrderEvent.OrderLoaded.ids?.contains(product.id) == true

                        resultItems.add(
                            DropOffListItem.Product(
                                product,
                                isProductCancelled || isShipmentCancelled,
                                checked
                            )
                        )
                    }
                }
            }
        }
        return resultItems
    }
}
