package app.pickup.usecase

import android.location.Location
import app.inventory4.InventoryRepository

/**
 * Use case for checking if user is near warehouse location
 * Encapsulates the proximity check logic
 */
class IsNearWarehouseUseCase(
    private val repository: InventoryRepository
) {
    /**
     * Returns false when either the user location or the warehouse is missing.
     */
    operator fun invoke(userLocation: Location?): Boolean {
        if (userLocation == null) return false

        val warehouse = repository.getWarehouse() ?: return false

        // Only latitude and longitude are copied onto the warehouse point.
        val warehouseLocation = Location("").apply {
            latitude = warehouse.lat
            longitude = warehouse.lng
        }

        return repository.isNearby(userLocation, warehouseLocation)
    }
}
