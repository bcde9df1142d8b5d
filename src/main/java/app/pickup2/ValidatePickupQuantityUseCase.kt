/*
 * Writes the pickup list state into the shared inventory preview repository. The pending task
 * count is stored as totalCount, next to the loading flag and the warehouse list, which is passed
 * as given, even when null.
 */
package app.pickup2

import app.inventory.InventoryPreviewRepository
import com.pelnero.datacore.data.model.Warehouse

class ValidatePickupQuantityUseCase(
    private val pickupListRepository: InventoryPreviewRepository
) {
     fun applyPickupListState(
        buyerPendingTaskCount: Int,
        items: ArrayList<Warehouse>?,
        loading: Boolean,
    ) {
        with(pickupListRepository) {
            totalCount = buyerPendingTaskCount
            setLoading(loading)
            setWarehouses(items)
        }
    }
}
