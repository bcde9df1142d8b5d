/*
 * Lets the user pick cities for a shipment filter, with the same flow as the branch picker. The
 * incoming "APPLIED_FILTER" seeds the view model's selectedCities map, keyed by city id. The row
 * callbacks edit that map, and search() writes it into the city section of the filter. It then
 * saves the filter and returns it with FILTER_TYPE 2.
 */
package com.pelnero.operation.ui.home.filter.selectCityFilter

import android.content.Intent
import android.os.Bundle
import shipment.city.CityListPresenter
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.domaincore.model.base.MultiSelectRow
import com.pelnero.operation.R
import app.shipment.model.FiltersResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.select.BaseSelectActivity

class SelectCityFilterActivity : BaseSelectActivity<ShipmentDetails.City>() {

    private val cityViewModel by viewModel<CityListPresenter>()

    override fun getViewModel(): CityListPresenter {
        return cityViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("APPLIED_FILTER")) {
            // The incoming filter is kept so that search() changes only its city section and
            // returns the rest as it came.
            externalHandler = intent.getParcelableExtra("APPLIED_FILTER")
            externalHandler?.citiesAppliedFilter?.let {
                // A fresh copy, so toggling rows does not touch the incoming map before search().
                cityViewModel.selectedCities = LinkedHashMap(it)
            }
        }


        cityViewModel.loadRecords()
    }

    override fun onSelectedRow(row: MultiSelectRow) {
        if (row is ShipmentDetails.City)
            // getViewModel() returns cityViewModel, so this edits the same map that search()
            // reads.
            getViewModel().selectedCities[row.id] = row
    }

    override fun onDeselectedRow(row: MultiSelectRow) {
        if (row is ShipmentDetails.City) {
            getViewModel().selectedCities.remove(row.id)
        }
    }

    override fun initialize() {
        binding.searchView.filterET.hint = getString(R.string.search_for_city)
        binding.toolbarTitle.text = getString(R.string.select_cities)
    }


    override fun search() {

        // Without an incoming filter, the result starts from four empty maps.
        val filters = externalHandler
            ?: FiltersResult(LinkedHashMap(), LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
        // Clearing before putAll drops deselected cities; if the city section is null, the
        // selection is not stored in it.
        filters.citiesAppliedFilter?.clear()
        filters.citiesAppliedFilter?.putAll(cityViewModel.selectedCities)

        cityViewModel.saveFilters(filters)

        val intent = Intent()
        intent.putExtra("APPLIED_FILTER", filters)
        // The value 2 marks this as a city result; the branch picker sends 1.
        intent.putExtra("FILTER_TYPE", 2)

        setResult(RESULT_OK, intent)
        finish()
    }

}
