/*
 * Coordinates warehouse choice, driver-location checks and the returned and not-returned counts
 * for the return screen, and publishes each outcome as an InventoryState on a SharedFlow.
 * onWarehousesLoaded stores the location-check flag and the configuration. It then goes idle or
 * lists the warehouses, and starts the two count listeners. selectWarehouse records the choice,
 * then either clears it at once or starts a location-validation flow. That flow's results open or
 * close the warehouse dialog. Every state passes through sendState, which emits on the main
 * dispatcher.
 */
package app.returnlist.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import app.base2.BaseViewModel
import com.pelnero.datacore.data.model.Warehouse
import app.time4.DateOnly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.shipment.model.LocalizedText
import resources.StringRes
import app.inventory2.InventoryState
import app.inventory2.InventoryState.Empty
import app.inventory2.InventoryState.Idle
import app.inventory2.InventoryState.ItemSelected
import app.inventory2.InventoryState.PageChanged
import app.inventory2.InventoryState.WarehouseSelected
import app.inventory2.InventoryState.WarehousesLoaded
import tracking.TaskTracker
import app.returnlist.usecase.CanSubmitReturnUseCase
import app.returnlist.usecase.ConfigureReturnListUseCase
import app.returnlist.usecase.ReturnActiveCheckUseCase
import app.returnlist.usecase.ReturnCountFlowProvider
import app.returnlist.usecase.ReturnableCountFlowProvider
import app.returnlist.usecase.SelectWarehouseUseCase
import app.returnlist.usecase.StartLocationRegularValidationsUseCase

class ReturnMainViewModel(
    private val application: Application,
    private val setLocalMemory: ConfigureReturnListUseCase,
    private val setSelectedWarehouse: SelectWarehouseUseCase,
    private val shouldValidateDriverLocationUseCase: CanSubmitReturnUseCase,
    private val startLocationRegularValidationsUseCase: StartLocationRegularValidationsUseCase,
    private val listenOnReturnedCountUseCase: ReturnableCountFlowProvider,
    private val listenOnNotReturnedCountUseCase: ReturnCountFlowProvider,
    private val returnLocationConstraintEnabledUseCase: ReturnActiveCheckUseCase
) : BaseViewModel() {

    private val eventFlow by lazy {
        MutableSharedFlow<InventoryState>()
    }

    /**
     * Public SharedFlow to observe state changes.
     */
    val events: SharedFlow<InventoryState>
        get() = eventFlow

    /**
     * Holds the validation collection currently running, so a new selection can cancel the
     * previous one.
     */
    private var locationValidationJob: Job? = null

    private fun checkDriverLocationConstraints(warehouse: Warehouse) {
        // Cancelling comes before the check, so the old validation stops even when the
        // early-return branch clears the selection.
        locationValidationJob?.cancel()
        if (!shouldValidateDriverLocationUseCase.canSubmitReturn()) {
            clearWarehouseSelection()
            return
        }
        locationValidationJob = this.viewModelScope.launch(Dispatchers.IO) {
            startLocationRegularValidationsUseCase().collect(WarehouseValidationCollector(warehouse))
        }
    }


    private fun showWarehouses(list: ArrayList<Warehouse>) {
        // A list with one warehouse skips the picker and selects it directly; an empty list or one
        // with two or more warehouses is sent as WarehousesLoaded.
        if (list.size == 1) {
            val item = list[0]
            selectWarehouse(item)
        } else {
            sendState(WarehousesLoaded(list))
        }
    }


    private fun clearWarehouseSelection() {
        // The dialog is closed with no warehouse, and then the screen goes back to Idle.
        postWarehouseState(false, null)
        sendState(Idle)
    }

    fun onWarehousesLoaded(
        employeeId: Int,
        warehouses: ArrayList<Warehouse>?,
        showAll: Boolean,
        date: DateOnly?
    ) {
        // The flag is stored before the null check, so it is saved even when the warehouse list is
        // missing.
        updateLocationCheckFlag(showAll)
        if (warehouses == null) {
            // A null list reports the error and returns before configure runs and before any count
            // listener starts.
            errorEvent.postValue(LocalizedText(StringRes.warehousesMissing))
            return
        }
        setLocalMemory.configure(employeeId, warehouses, showAll, date)
        if (showAll) {
            sendState(Idle)
        } else {
            showWarehouses(warehouses)
        }
        // Both listeners start in both branches, whether showAll is set or not.
        listenOnNotReturnedProducts()
        listenOnFullReturnedProducts()
    }

    fun selectWarehouse(warehouse: Warehouse) {
        setSelectedWarehouse.selectWarehouse(warehouse)
        checkDriverLocationConstraints(warehouse)
    }

    private fun updateLocationCheckFlag(localeCheck: Boolean) {
        // The application context is passed so TaskTracker can persist the flag.
        TaskTracker.setLocationCheckFlag(application, localeCheck)
    }

    private fun listenOnFullReturnedProducts() {
        this.viewModelScope.launch(Dispatchers.IO) {
            listenOnReturnedCountUseCase.getReturnableCount().collect(ReturnedCountCollector())
        }
    }

    private fun listenOnNotReturnedProducts() {
        this.viewModelScope.launch(Dispatchers.IO) {
            listenOnNotReturnedCountUseCase.getReturnCount().collect(NotReturnedCountCollector())
        }
    }


    private fun sendState(state: InventoryState) {
        this.viewModelScope.launch(Dispatchers.Main) {
            // eventFlow is a MutableSharedFlow with no replay and no buffer, so a state emitted
            // while nothing is collecting events is dropped.
            eventFlow.emit(state)
        }
    }

    private fun postWarehouseState(
        showDialog: Boolean,
        warehouse: Warehouse?
    ) {
        sendState(WarehouseSelected(showDialog, warehouse))
    }

    private inner class WarehouseValidationCollector(
        private val warehouse: Warehouse
    ) : FlowCollector<Boolean> {
        /**
         * true with the return active closes the dialog and ends in Idle; true without an active
         * return sends nothing; false opens the dialog with the warehouse being validated.
         */
        override suspend fun emit(validFlag: Boolean) {
            if (validFlag) {
                if (returnLocationConstraintEnabledUseCase.isReturnActive()) {
                    postWarehouseState(false, null)
                    // This sends WarehouseSelected(false, null) a second time, followed by Idle.
                    clearWarehouseSelection()
                }
            } else {
                postWarehouseState(true, warehouse)
            }
        }
    }

    private inner class ReturnedCountCollector : FlowCollector<Int> {
        override suspend fun emit(returnedCount: Int) {
            // Each returned count is sent unchanged as ItemSelected.
            sendState(ItemSelected(returnedCount))
        }
    }

    private inner class NotReturnedCountCollector : FlowCollector<Int> {
        override suspend fun emit(notReturnedCount: Int) {
            // A count of 0 sends Empty and then PageChanged(0); a count of 5 sends only
            // PageChanged(5).
            if (notReturnedCount == 0) {
                sendState(Empty)
            }
            sendState(PageChanged(notReturnedCount))
        }
    }
}
