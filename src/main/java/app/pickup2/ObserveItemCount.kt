package app.pickup2

import app.inventory.InventoryPreviewRepository
import kotlinx.coroutines.flow.Flow

class ObserveItemCount(private val repository: InventoryPreviewRepository) {
    fun getItemCount(): Flow<Int> {
        // Derived from the page flow, not the total count flow.
        return e70.k_2.D(repository.getPageFlow())
    }
}
