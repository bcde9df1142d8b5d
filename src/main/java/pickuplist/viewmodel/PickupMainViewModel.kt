/*
 * Drives the pickup inventory screen by turning warehouse lists, location checks and count streams
 * into InventoryState values emitted on one shared flow. updateWarehouses is the entry point: it
 * saves the list, then either resets the screen or routes the warehouses to selection, and
 * restarts both count collectors. Selecting a warehouse saves it, then either watches the driver's
 * returns flag or starts periodic location validation; both paths end in constraint validation.
 * Every state goes through sendState, which emits on the main dispatcher from a coroutine in
 * viewModelScope.
 */
package pickuplist.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.pickup.strings.PickupStrings
import app.pickup.usecase.DriverHasReturnsUseCase
import app.pickup.usecase.InventoryPreviewUseCase
import app.pickup.usecase.IsPickupCompletableUseCase
import app.pickup.usecase.ObservePendingCountUseCase
import app.pickup.usecase.ObservePickedCountUseCase
import app.pickup.usecase.PickupStatusChecker
import app.pickup.usecase.SavePickupListUseCase
import app.pickup.usecase.SaveWarehouseUseCase
import app.pickup.usecase.StartLocationRegularValidationsUseCase
import app.pickup.usecase.ValidatePickupListConstraintsUseCase
import app.shipment.model.LocalizedText
import app.state.InventoryState
import app.task.TaskManager
import com.pelnero.datacore.data.model.Warehouse
import app.flow.k_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PickupMainViewModel(
    private val application: Application,
    private val setLocalMemory: SavePickupListUseCase,
    private val setSelectedWarehouse: SaveWarehouseUseCase,
    private val shouldValidateDriverLocationUseCase: IsPickupCompletableUseCase,
    private val startLocationRegularValidationsUseCase: StartLocationRegularValidationsUseCase,
    private val validatePickupListConstraintsUseCase: ValidatePickupListConstraintsUseCase,
    private val driverHasReturnsUseCase: DriverHasReturnsUseCase,
    private val listenOnPickedUpCountUseCase: ObservePickedCountUseCase,
    private val listenOnNotPickedCountUseCase: ObservePendingCountUseCase,
    private val pickupLocationConstraintEnabledUseCase: PickupStatusChecker,
    private val getInventoryPreviewUseCase: InventoryPreviewUseCase
) : BaseViewModel() {

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the value,
     * and states sent while nobody collects are lost.
     */
    private val stateChannel by lazy {
        MutableSharedFlow<InventoryState>()
    }

    val stateFlow: SharedFlow<InventoryState> get() = stateChannel

    /**
     * Held so that later updateWarehouses calls cancel the previous count collectors instead of
     * stacking duplicates.
     */
    private var pickedCountJob: Job? = null
    private var pendingCountJob: Job? = null

    /**
     * Null or empty posts the noWarehouses error, one warehouse is selected without asking the
     * user, and two or more are sent as WarehousesLoaded so the user can pick one.
     */
    private fun handleWarehouses(warehouses: ArrayList<Warehouse>?) {
        when {
            warehouses.isNullOrEmpty() -> {
                errorEvent.postValue(LocalizedText(PickupStrings.noWarehouses))
            }
            warehouses.size == 1 -> {
                selectWarehouse(warehouses[0])
            }
            else -> {
                sendState(InventoryState.WarehousesLoaded(warehouses))
            }
        }
    }

    fun updateWarehouses(
        storeId: Int,
        warehouseList: ArrayList<Warehouse>?,
        completed: Boolean,
    ) {
        setScreenAwake(completed)
        setLocalMemory.savePickupList(storeId, warehouseList, completed)

        // A completed list clears the screen: Idle is requested before Reset, each through its own
        // sendState launch.
        if (completed) {
            // Clear data
            sendState(InventoryState.InventoryIdle)
            sendState(InventoryState.InventoryReset)
        } else {
            handleWarehouses(warehouseList)
        }

        // Update quantities
        listenOnNotPickedUpProducts()
        // Both collectors restart on every call, completed or not.
        listenOnFullPickedUpProducts()
    }


    fun selectWarehouse(warehouse: Warehouse) {
        setSelectedWarehouse.saveWarehouse(warehouse)

        // When the use case reports the pickup is not completable, location tracking is skipped
        // and only the returns flag drives validation.
        if (!shouldValidateDriverLocationUseCase.isPickupCompletable()) {
            listenOnDriverHasReturns()
            return
        }

        // Carries just the warehouse coordinates, handed on to the invalid-location state.
        val wl = Location("")
        wl.latitude = warehouse.lat
        wl.longitude = warehouse.lng
        startLocationPeriodicValidations(wl)
    }

    private fun listenOnDriverHasReturns() {
        // No job is kept here, so each call starts one more collector; every emitted returns flag
        // triggers a fresh constraint validation.
        viewModelScope.launch(Dispatchers.IO) {
            k_2.f(driverHasReturnsUseCase.hasReturns()).collect {
                populateScreenWarningOrPickupLists(it)
            }
        }
    }

    private fun listenOnFullPickedUpProducts() {
        pickedCountJob?.cancel()
        pickedCountJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnPickedUpCountUseCase.observePickedCount().collect { count ->
                sendState(InventoryState.QuantityUpdated(count))
            }
        }
    }

    private fun listenOnNotPickedUpProducts() {
        pendingCountJob?.cancel()
        pendingCountJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnNotPickedCountUseCase.observePendingCount().collect { count ->
                if (count == 0) {
                    sendState(InventoryState.InventoryCleared)
                }

                sendState(InventoryState.QuantityChanged(count))
            }
        }
    }

    /**
     * driverHasReturns stays null when reached from the location path.
     */
    private fun populateScreenWarningOrPickupLists(driverHasReturns: Boolean? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Validate
            val status = validatePickupListConstraintsUseCase.validate(driverHasReturns)

            // Send location state
            sendState(InventoryState.LocationUpdate(status.isLocationEnabled()))

            // Send permission state
            sendState(InventoryState.PermissionChanged(status.isPermissionGranted()))

            // Data is reset only when location is disabled and permission is missing; for example,
            // location off with permission granted returns here and keeps the current lists.
            if (status.isLocationEnabled() || status.isPermissionGranted()) {
                return@launch
            }

            // Clear data
            sendState(InventoryState.InventoryIdle)
            sendState(InventoryState.InventoryReset)
        }
    }
    private fun setScreenAwake(completed: Boolean) {
        TaskManager.setScreenAwake(application, completed)
    }

    /**
     * Each state gets its own coroutine on Main, so callers on IO never emit directly.
     */
    private fun sendState(state: InventoryState) {
        viewModelScope.launch(Dispatchers.Main) {
            stateChannel.emit(state)
        }
    }

    // <editor-fold desc="UI Interaction">

    // <editor-fold desc="Validations">
    private fun startLocationPeriodicValidations(wl: Location) {
        // A valid location goes straight to validation when isPickupAllowed holds, otherwise
        // through the returns flag; an invalid one sends LocationUpdate with the warehouse
        // coordinates.
        viewModelScope.launch(Dispatchers.IO) {
            startLocationRegularValidationsUseCase.observeLocationValidity().collect { valid ->
                if (valid) {
                    if (pickupLocationConstraintEnabledUseCase.isPickupAllowed()) {
                        populateScreenWarningOrPickupLists()
                    } else {
                        listenOnDriverHasReturns()
                    }
                } else {
                    // Location is invalid
                    sendState(InventoryState.LocationUpdate(true, wl = wl))
                }
            }
        }
    }

    // </editor-fold>

    fun onOpenInventoryClicked() {
        // Each state from the preview flow goes to the base class's handleRequestState, whose
        // block sends PreviewLoaded with the response it is given.
        viewModelScope.launch(Dispatchers.IO) {
            getInventoryPreviewUseCase.getInventoryPreview().collect { state ->
                handleRequestState(state) { response ->
                    sendState(InventoryState.PreviewLoaded(response))
                }
            }
        }
    }

    // </editor-fold>
}
