/*
 * Lets the user pick drivers for a filter and returns them to the caller. The picks live in the
 * view model's selectedDrivers map, keyed by driver id. onCreate fills that map from an incoming
 * "APPLIED_FILTER" result before records load. The row callbacks keep the map current, and
 * search() writes it into the FiltersResult, saves it and returns it with FILTER_TYPE 3.
 */
package com.pelnero.operation.ui.home.filter.selectDriverFilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.BaseViewModel
import app.select.BaseSelectActivity
import app.shipment.model.FiltersResult
import driver.selection.DriverSelectionViewModel
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.domaincore.model.base.MultiSelectRow
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectDriverFilterActivity :
    BaseSelectActivity<RoleUser>() {


    private val driverViewModel: DriverSelectionViewModel by viewModel()

    override fun createViewModel(): BaseViewModel = getViewModel()

    override fun getViewModel(): DriverSelectionViewModel = driverViewModel

    override fun onSelectedRow(row: MultiSelectRow) {
        if (row is RoleUser) {
            // Rows with a null id are skipped, so they never enter the map. Selecting the same id
            // twice overwrites the entry.
            row.id?.let {
                getViewModel().selectedDrivers[it] = row
            }
        }
    }

    override fun onDeselectedRow(row: MultiSelectRow) {
        if (row is RoleUser) {
            // Removal uses the same id key as selection, so a row with a null id is also never
            // removed.
            row.id?.let {
                getViewModel().selectedDrivers.remove(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("APPLIED_FILTER")) {
            externalHandler = intent.getParcelableExtra<FiltersResult>("APPLIED_FILTER")
            externalHandler?.driversAppliedFilter?.let {
                // A new LinkedHashMap is made, so taps change this copy and not the incoming map,
                // and the order of the first picks is kept.
                val restored = LinkedHashMap(it)
                driverViewModel.selectedDrivers = restored
            }
        }

        // This runs after the restore, so selectedDrivers already holds the earlier picks when
        // records load.
        getViewModel().loadRecords()

    }

    override fun initialize() {
        binding.searchView.filterET.hint = getString(R.string.search_for_driver)
        binding.toolbarTitle.text = getString(R.string.select_drivers)
    }

    override fun search() {
        // With no incoming result, four empty maps are built. Otherwise the incoming object is
        // reused, so its other filter maps go back unchanged.
        val f = externalHandler ?: FiltersResult(LinkedHashMap(), LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
        // If driversAppliedFilter is null, both safe calls are skipped and the selection is not
        // written into the result.
        f.driversAppliedFilter?.clear()
        f.driversAppliedFilter?.putAll(driverViewModel.selectedDrivers)

        driverViewModel.saveFilters(f)

        val resultIntent = Intent().apply {
            putExtra("APPLIED_FILTER", f)
            putExtra("FILTER_TYPE", 3)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
