/*
 * Writes the page, loading flag and warehouse list onto the inventory repository in one run block,
 * with no checks on the values.
 */
package app.pickup.usecase

import app.inventory4.InventoryRepository
import com.pelnero.datacore.data.model.Warehouse

class SavePickupListUseCase(
    private val pickupListRepository: InventoryRepository
) {
    fun savePickupList(page: Int, warehouses: ArrayList<Warehouse>, loading: Boolean) {
        pickupListRepository.run {

            this.page = page
            this.loading = loading
            this.warehouses = warehouses
        }
    }
}
