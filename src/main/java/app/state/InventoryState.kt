/*
 * Defines the closed set of states an inventory screen can receive: location and permission
 * changes, a loaded preview, quantity changes, a warehouse list, and three singleton states that
 * carry no data.
 */
package app.state

import android.location.Location
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import java.util.ArrayList

sealed class InventoryState {
    /**
     * Location defaults to null, so an update can report only whether location is enabled.
     */
    class LocationUpdate(val isEnabled: Boolean, val location: Location? = null) : InventoryState()

    class PreviewLoaded(val preview: InventoryPreviewResponse?) : InventoryState()

    class PermissionChanged(val isGranted: Boolean) : InventoryState()

    class QuantityChanged(val quantity: Int) : InventoryState()

    class QuantityUpdated(val quantity: Int) : InventoryState()

    object InventoryIdle : InventoryState()

    object InventoryCleared : InventoryState()

    object InventoryReset : InventoryState()

    class WarehousesLoaded(val warehouses: ArrayList<Warehouse>) : InventoryState()

}
