/*
 * Passes the chosen warehouse straight to the repository's selection, without any checks.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository
import com.pelnero.datacore.data.model.Warehouse

class SelectWarehouseUseCase(
    private val repository: ReturnRepository
) {
    fun selectWarehouse(warehouse: Warehouse) {
        repository.selectWarehouse(warehouse)
    }
}
