package app.warehouse.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import com.example.drivertasks.presentation.ui.model.SelectWarehouseType
import com.pelnero.datacore.data.model.Warehouse

/**
 * The warehouse choice, shared through the activity by the choosing screen (SelectWarehouseFragment)
 * and the task's screen that waits for it.
 */
class WarehouseViewModel : BaseViewModel() {
    var warehouses: List<Warehouse> = emptyList()
        private set
    var taskType: SelectWarehouseType? = null
        private set
    private val selectedWarehouse = MutableLiveData<Warehouse>()

    fun load(warehouses: List<Warehouse>?, taskType: SelectWarehouseType?) {
        this.warehouses = warehouses.orEmpty()
        this.taskType = taskType
    }

    fun select(warehouse: Warehouse) {
        selectedWarehouse.value = warehouse
    }

    fun observeSelectedWarehouse(): LiveData<Warehouse> = selectedWarehouse

    /** The return list's name for observeSelectedWarehouse. */
    fun selectedWarehouse(): LiveData<Warehouse> = selectedWarehouse
}
