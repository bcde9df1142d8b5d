/*
 * Reports the repository's hasMorePages flag as whether pickup has started.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository

class IsPickupStarted(private val repository: InventoryPreviewRepository) {
    fun isPickupStarted(): Boolean {
        return repository.hasMorePages()
    }
}
