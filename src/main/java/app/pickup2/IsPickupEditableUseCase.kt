/*
 * Treats pickup as editable only while more pages remain and no refresh runs.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class IsPickupEditableUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    operator fun invoke() = repository.hasMorePages() && !repository.isRefreshing
}
