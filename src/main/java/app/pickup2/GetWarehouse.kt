/*
 * Returns the repository's warehouse value directly, and callers may get null.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class GetWarehouse(private val repository: InventoryPreviewRepository) {
    fun getWarehouse() = repository.getWarehouse()
}
