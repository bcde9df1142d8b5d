package app.warehouse.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import com.pelnero.datacore.data.model.Warehouse

/** The warehouses of a pickup or return task and the one the driver chose, shared by the task's screen and its warehouse list. */
class WarehouseViewModel : BaseViewModel() {
    private val warehouses = MutableLiveData<ArrayList<Warehouse>?>()
    private val selected = MutableLiveData<Warehouse>()

    fun load(list: ArrayList<Warehouse>?, taskType: Any?) {
        warehouses.value = list
    }

    fun select(warehouse: Warehouse) {
        selected.value = warehouse
    }

    fun selectedWarehouse(): LiveData<Warehouse> = selected
}
