/*
 * Reports whether every product row in the repository's shipment list is checked or cancelled;
 * other row types never block the result.
 */
package dropoff.presentation

import repository.OrderRepository
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

class AllItemsResolvedChecker(
    private val repository: OrderRepository
) {
    /**
     * An empty list yields true.
     */
    fun areAllItemsResolved(): Boolean =
        repository.shipmentStates().all {
            if (it is DropOffListItem.Product && !it.isChecked && !it.isCanceled) {
                return@all false
            } else {
                return@all true
            }
        }
}
