/*
 * Stores the given index as the repository's page index as it is.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class UpdatePickupQuantityUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    fun updateQuantity(selectedIndex: Int) {
        repository.pageIndex = selectedIndex
    }
}
