/*
 * Exposes the repository's page flow read-only, and asSharedFlow lets callers collect but not
 * emit.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

class ObserveItemCount(private val repository: InventoryPreviewRepository) {
    fun getItemCount(): Flow<Int> {
        return repository.getPageFlow().asSharedFlow()
    }
}
