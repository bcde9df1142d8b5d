/*
 * Allows pickup only when the inventory repository reports itself empty.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository

class PickupStatusChecker(private val repository: InventoryRepository) {
    fun isPickupAllowed(): Boolean = repository.isEmpty
}
