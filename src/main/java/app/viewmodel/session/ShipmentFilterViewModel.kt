/*
 * Keeps shipment filters as JSON in the client's storage and publishes them through LiveData.
 * Saving or clearing rewrites the stored JSON and then reloads. Loading posts the filters only
 * when at least one of branches, cities, drivers, products or driver assignment is non-empty, and
 * posts null otherwise, so observers treat null as no active filter.
 */
package app.viewmodel.session

import app.repository.DordeRoClient
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.shipment.model.FiltersResult
import com.google.gson.Gson

class ShipmentFilterViewModel(
    private val dataManger: DordeRoClient,
) : BaseViewModel() {

    val filterResults = MutableLiveData<FiltersResult>()

    fun loadFilters() {
        // Gson gives null for null or empty stored text, which leads to the early null post below.
        val rootFiltersResult = Gson().fromJson(dataManger.getShipmentFilters(), FiltersResult::class.java)
        if (rootFiltersResult == null) {
            filterResults.postValue(null)
            return
        }

        val hasBranches = rootFiltersResult.branchesAppliedFilter != null &&
                rootFiltersResult.branchesAppliedFilter!!.size > 0
        val hasCities = rootFiltersResult.citiesAppliedFilter != null &&
                rootFiltersResult.citiesAppliedFilter!!.size > 0
        val hasDrivers = rootFiltersResult.driversAppliedFilter != null &&
                rootFiltersResult.driversAppliedFilter!!.size > 0
        val hasProducts = rootFiltersResult.productsAppliedFilter != null &&
                rootFiltersResult.productsAppliedFilter!!.size > 0
        val hasDriverAssign = rootFiltersResult.driverAssign != null &&
                rootFiltersResult.driverAssign!!.isNotEmpty()

        // For example, stored JSON whose five lists are all empty or missing still posts null.
        if (hasBranches || hasCities || hasDrivers || hasProducts || hasDriverAssign) {
            filterResults.postValue(rootFiltersResult)
        } else {
            filterResults.postValue(null)
        }
    }

    fun clearFilters() {
        dataManger.clearShipmentFilters()
        // Reloading after clearing pushes null to observers once nothing is stored.
        loadFilters()
    }

    fun saveFilters(filterResults: FiltersResult) {
        val filtersStr = Gson().toJson(filterResults)
        dataManger.saveShipmentFilters(filtersStr)
        loadFilters()
    }


}
