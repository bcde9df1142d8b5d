package app.pickup.state

import android.location.Location
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse

/** What the warehouse pickup screen shows next. */
sealed class PickupMainUiState {
    /** The picking and picked tabs. */
    object SetupTabs : PickupMainUiState()
    class DriverHasReturns(val hasReturns: Boolean) : PickupMainUiState()
    /** The driver is (or is no longer) out of the warehouse's range; location is the warehouse's. */
    class NotInPickupLocation(val notInLocation: Boolean, val location: Location? = null) : PickupMainUiState()
    /** Nothing is left to pick: the finish button pulses. */
    object AnimatedBackground : PickupMainUiState()
    class PickedCount(val count: Int) : PickupMainUiState()
    class PickupCount(val count: Int) : PickupMainUiState()
    class InventoryPreview(val response: InventoryPreviewResponse?) : PickupMainUiState()
    object SelectPickedTab : PickupMainUiState()
    class SelectWarehouses(val warehouses: ArrayList<Warehouse>) : PickupMainUiState()
    object ClearWarning : PickupMainUiState()
}
