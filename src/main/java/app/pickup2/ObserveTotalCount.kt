/*
 * Exposes the repository's total-count flow read-only, so callers collect without emitting.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

class ObserveTotalCount(private val repository: InventoryPreviewRepository) {
    fun getTotalCount(): Flow<Int> {
        return repository.getTotalCountFlow().asSharedFlow()
    }
}
