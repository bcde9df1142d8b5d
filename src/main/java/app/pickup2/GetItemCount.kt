/*
 * Returns the repository's total count as a plain Int snapshot.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class GetItemCount(private val repository: InventoryPreviewRepository) {
    fun getItemCount(): Int {
        return repository.getTotalCount()
    }
}
