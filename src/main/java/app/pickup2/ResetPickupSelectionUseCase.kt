/*
 * Hands the repository's selected items back to it as the cart items.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class ResetPickupSelectionUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    fun resetSelection() {
        repository.setCartItems(repository.selectedItems)
    }
}
