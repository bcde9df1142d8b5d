/*
 * Stores the given warehouse on the repository, where the receive request reads it.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Warehouse

class SaveWarehouseUseCase(private val repository: InventoryRepository) {
    fun saveWarehouse(warehouse: Warehouse) {
        repository.warehouse = warehouse
    }
}
