/*
 * Checks whether a device location lies within range of the repository's warehouse. It answers
 * false when either the location or the warehouse is missing.
 */
package app.returnlist.usecase

import android.location.Location
import app.returnlist.repository.ReturnRepository

class WarehouseDistanceChecker(private val repository: ReturnRepository) {
    fun isWithinWarehouseRange(location: Location?): Boolean {
        if (location == null) return false
        val warehouse = repository.warehouse ?: return false
        // Only latitude and longitude are set before the repository compares the two points.
        val warehouseLocation = Location("").apply {
            latitude = warehouse.lat
            longitude = warehouse.lng
        }
        return repository.isWithinRange(location,warehouseLocation )
    }
}
