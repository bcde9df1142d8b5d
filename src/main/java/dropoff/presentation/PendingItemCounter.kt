/*
 * Counts product rows that are not cancelled, whether checked or not; other row types are
 * excluded.
 */
package dropoff.presentation

import repository.OrderRepository
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

class PendingItemCounter(
    private val repository: OrderRepository
) {
    fun countPendingItems(): Int =
        repository.shipmentStates().filter { it is DropOffListItem.Product&& !it.isCanceled }.size
}
