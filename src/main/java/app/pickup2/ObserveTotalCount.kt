package app.pickup2

import app.inventory.InventoryPreviewRepository
import kotlinx.coroutines.flow.Flow

class ObserveTotalCount(private val repository: InventoryPreviewRepository) {
    fun getTotalCount(): Flow<Int> {
        // Flow counterpart of the one-off total count read in GetItemCount.
        return e70.k_2.D(repository.getTotalCountFlow())
    }
}
