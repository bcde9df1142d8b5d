/*
 * Mirrors the checked state of the product row at a position into the shared
 * OrderEvent.OrderLoaded.ids set, which list building reads to restore checks.
 */
package dropoff.presentation

import repository.OrderRepository
import app.orders4.OrderEvent
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

class ProductSelectionToggle(
    private val repository: OrderRepository
) {
    fun toggleSelection(position: Int) {
        // The cast throws if that row is not a product.
        val item = repository.shipmentStates()[position] as DropOffListItem.Product
        if (item.isChecked) {
            if (OrderEvent.OrderLoaded.ids == null) OrderEvent.OrderLoaded.ids = LinkedHashSet()
            // A null product id leaves the set unchanged.
            OrderEvent.OrderLoaded.ids?.add(item.data.id ?: return)
        } else {
            OrderEvent.OrderLoaded.ids?.remove(item.data.id ?: return)
        }
    }
}
