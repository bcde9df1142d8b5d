/*
 * True only when the repository is empty and has nothing more to load.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository

class IsPickupCompletableUseCase(private val repository: InventoryRepository) {
    fun isPickupCompletable() = repository.isEmpty && !repository.hasMore
}
