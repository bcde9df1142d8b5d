/*
 * Empties the repository's selected-item list, then has the repository clear its own selection.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class ClearSelectedProductsUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    fun clearSelection() {
        repository.selectedItems.clear()
        repository.clearSelection()
    }
}
