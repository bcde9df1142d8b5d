/*
 * Decides pickup range by comparing the device location with the warehouse coordinates through the
 * repository.
 */
package app.pickup2

import android.location.Location
import app.inventory.InventoryPreviewRepository

class IsDriverInPickupRangeUseCase(private val repository: InventoryPreviewRepository) {
    fun isWithinWarehouseRange(location: Location?): Boolean {
        // Cannot determine without location info
        if (location == null) {
            return false
        }
        // A missing warehouse, like a missing location, yields false.
        val warehouse = repository.getWarehouse() ?: return false
        // Warehouse coordinates are wrapped as a Location for the comparison.
        val from = Location("").apply {
            latitude = warehouse.lat
            longitude = warehouse.lng
        }
        return repository.isSignificantMove(location, from)
    }
}
