/*
 * Counts product rows that are checked and not cancelled, so a checked cancelled product is
 * excluded.
 */
package dropoff.presentation

import repository.OrderRepository
import com.pelnero.dropOffOrder.domain.model.DropOffListItem

class SelectedItemCounter(
    private val repository: OrderRepository
) {
    fun countSelectedItems(): Int =
        repository.shipmentStates().count { it is DropOffListItem.Product && it.isChecked && !it.isCanceled }
}
