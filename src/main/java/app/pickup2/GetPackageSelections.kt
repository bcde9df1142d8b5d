/*
 * Returns the repository's selected items as they are, with no filtering.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class GetPackageSelections(private val repository: InventoryPreviewRepository) {

    fun getPackageSelections() = repository.getSelectedItems()
}
