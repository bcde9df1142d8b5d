/*
 * The view model turns warehouse choice, driver location checks, returns status and item counts
 * into a stream of PickupMainUiState events for the pickup screen. selectWarehouses is the entry
 * point: it logs pickup mode, passes the list to a use case, then either shows the lists at once
 * (forced) or resolves the warehouses. A single warehouse goes to selectWarehouse, which either
 * watches returns directly or starts periodic location checks that lead to the same list
 * validation. Every state passes through sendStateFrom into one shared flow that the UI reads via
 * getUiState.
 */
package pickup.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.viewModelScope
import app.analytics6.TaskEventTracker
import app.base2.BaseViewModel
import app.pickup2.DriverHasReturnsUseCase
import app.pickup.usecase.InventoryPreviewUseCase
import app.pickup2.IsPickupEditableUseCase
import app.pickup2.IsPickupStarted
import app.pickup2.ObserveItemCount
import app.pickup2.ObserveTotalCount
import app.pickup2.SetWarehouseUseCase
import app.pickup2.StartLocationRegularValidationsUseCase
import app.pickup2.ValidatePickupListConstraintsUseCase
import app.pickup2.ValidatePickupQuantityUseCase
import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.Warehouse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pickup.resources.AppStrings
import app.pickup.state.PickupMainUiState

class PickupMainViewModel(
    private val application: Application,
    private val setLocalMemory: ValidatePickupQuantityUseCase,
    private val setSelectedWarehouse: SetWarehouseUseCase,
    private val shouldValidateDriverLocationUseCase: IsPickupEditableUseCase,
    private val startLocationRegularValidationsUseCase: StartLocationRegularValidationsUseCase,
    private val validatePickupListConstraintsUseCase: ValidatePickupListConstraintsUseCase,
    private val driverHasReturnsUseCase: DriverHasReturnsUseCase,
    private val listenOnPickedUpCountUseCase: ObserveTotalCount,
    private val listenOnNotPickedCountUseCase: ObserveItemCount,
    private val pickupLocationConstraintEnabledUseCase: IsPickupStarted,
    private val getInventoryPreviewUseCase: InventoryPreviewUseCase
) : BaseViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nothing collects getUiState is dropped,
     * so the UI must subscribe before states it needs are sent.
     */
    private val eventFlow by lazy {
        MutableSharedFlow<PickupMainUiState>()
    }

    /**
     * Null or empty posts a message, exactly one warehouse is selected without asking, and two or
     * more (say three) go to the UI as a SelectWarehouses state for the driver to choose.
     */
    private fun handleWarehouses(warehouses: ArrayList<Warehouse>?) {
        when {
            warehouses.isNullOrEmpty() -> messageEvent.postValue(LocalizedText(AppStrings.noWarehousesFound))
            warehouses.size == 1 -> selectWarehouse(warehouses.first())
            else -> sendStateFrom(PickupMainUiState.SelectWarehouses(warehouses))
        }
    }

    fun selectWarehouses(
        driverId: Int,
        warehouses: ArrayList<Warehouse>?,
        force: Boolean
    ) {
        // The force flag is only logged here as the entered-pickup-mode value.
        setLocationValidationEnabled(force)
        setLocalMemory.applyPickupListState(driverId, warehouses, force)
        // A forced call (a finished pickup) skips warehouse handling, clears the warning and shows
        // the lists; the count collectors below still start.
        if (force) {
            sendStateFrom(PickupMainUiState.ClearWarning)
            sendStateFrom(PickupMainUiState.SetupTabs)
        } else {
            handleWarehouses(warehouses)
        }
        listenOnNotPickedUpProducts()
        listenOnFullPickedUpProducts()
    }

    fun selectWarehouse(warehouse: Warehouse) {
        setSelectedWarehouse.setWarehouse(warehouse)
        // When the use case returns false, location checks are skipped and the returns watcher
        // decides what to show.
        if (shouldValidateDriverLocationUseCase().not())
            listenOnDriverHasReturns()
        else
            startLocationPeriodicValidations(
                Location("").apply {
                    // Only latitude and longitude are set; the location travels with the
                    // not-in-location state so the UI can point at the warehouse.
                    latitude = warehouse.lat
                    longitude = warehouse.lng
                }
            )
    }

    fun getUiState(): SharedFlow<PickupMainUiState> = eventFlow

    fun onOpenInventoryClicked() {
        // Each click starts a new collector; the block given to handleRequestState is what sends
        // the preview state.
        viewModelScope.launch(Dispatchers.IO) {
            getInventoryPreviewUseCase.getInventoryPreview()
                .collect {
                    handleRequestState(it) {
                        sendStateFrom(PickupMainUiState.InventoryPreview(it))
                    }
                }
        }
    }

    private var driverHasReturnsJob: Job? = null

    private fun listenOnDriverHasReturns() {
        // The guard keeps a single returns collector while one is running, and
        // distinctUntilChanged stops an unchanged value from re-running validation.
        if (driverHasReturnsJob?.isActive == true) return
        driverHasReturnsJob = viewModelScope.launch(Dispatchers.IO) {
            driverHasReturnsUseCase.invoke().distinctUntilChanged().collect {
                populateScreenWarningOrPickupLists(it)
            }
        }
    }

    private var pickedCountJob: Job? = null
    private var pendingCountJob: Job? = null

    private fun listenOnFullPickedUpProducts() {
        // Cancelling first keeps repeated selectWarehouses calls from stacking collectors that
        // would send duplicate counts.
        pickedCountJob?.cancel()
        pickedCountJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnPickedUpCountUseCase.getTotalCount().collect {
                sendStateFrom(PickupMainUiState.PickedCount(it))
            }
        }
    }

    private fun listenOnNotPickedUpProducts() {
        pendingCountJob?.cancel()
        pendingCountJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnNotPickedCountUseCase.getItemCount() .collect {
                // A null count counts as zero, so null or 0 sends AnimatedBackground before
                // PickupCount; a count of 5 sends only PickupCount(5).
                if ((it ?: 0) == 0)
                    sendStateFrom(PickupMainUiState.AnimatedBackground)
                sendStateFrom(PickupMainUiState.PickupCount(it))
            }
        }
    }

    private fun populateScreenWarningOrPickupLists(hasReturns: Boolean? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // hasReturns stays null when called from the location path, where returns were not
            // observed.
            val result = validatePickupListConstraintsUseCase.validate(hasReturns)

            sendStateFrom(PickupMainUiState.NotInPickupLocation(result.requiresOnlineConnection))
            sendStateFrom(PickupMainUiState.DriverHasReturns(result.isSafeToProceed))

            // With neither the location warning nor returns due, the warning clears and the lists show.
            if (!result.requiresOnlineConnection && !result.isSafeToProceed) {
                sendStateFrom(PickupMainUiState.ClearWarning)
                sendStateFrom(PickupMainUiState.SetupTabs)
            }
        }
    }

    private fun setLocationValidationEnabled(enabled: Boolean) {
        TaskEventTracker.logEnteredPickupMode(application, enabled)
    }

    private fun sendStateFrom(event: PickupMainUiState) {
        // Events from IO collectors are emitted on the main dispatcher, each in its own coroutine.
        viewModelScope.launch(Dispatchers.Main) { eventFlow.emit(event) }
    }

    private fun startLocationPeriodicValidations(warehouseLocation: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            startLocationRegularValidationsUseCase()
                .collect {
                    // In range and pickup already started goes straight to validation; in range
                    // but not started watches returns; out of range sends the warning with the
                    // warehouse location.
                    if (it)
                        if (pickupLocationConstraintEnabledUseCase.isPickupStarted())
                            populateScreenWarningOrPickupLists()
                        else listenOnDriverHasReturns()
                    else
                        sendStateFrom(PickupMainUiState.NotInPickupLocation(true, warehouseLocation))
                }
        }
    }
}
