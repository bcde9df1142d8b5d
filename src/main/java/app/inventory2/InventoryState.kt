/*
 * Models the inventory screen's states as a sealed hierarchy: two singleton objects and several
 * value-carrying classes.
 */
package app.inventory2

import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse

sealed class InventoryState {
    object Idle : InventoryState()
    class WarehousesLoaded(val warehouses: ArrayList<Warehouse>) : InventoryState()
    class WarehouseSelected(val selected: Boolean, val warehouse: Warehouse?) : InventoryState()
    /**
     * response starts null and is publicly readable, but only code inside Preview can assign it.
     */
    class Preview protected constructor() : InventoryState() {
        var response: InventoryPreviewResponse? = null
            private set
    }
    class PageChanged(val page: Int) : InventoryState()
    class ItemSelected(val index: Int) : InventoryState()
    object Empty : InventoryState()
}
