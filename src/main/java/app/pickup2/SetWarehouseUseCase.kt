/*
 * Stores the chosen warehouse on the inventory repository, replacing any earlier one.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Warehouse

class SetWarehouseUseCase constructor(
    private val repository: InventoryPreviewRepository
){
    fun setWarehouse(warehouse: Warehouse) {
        repository.warehouse = warehouse
    }
}
