/*
 * Lets the user pick branches for a shipment filter, starting from a FiltersResult passed in under
 * "APPLIED_FILTER" and returning the updated FiltersResult as the activity result. The current
 * selection lives in the view model's selectedBranches map, keyed by branch id. The row select and
 * deselect callbacks add and remove entries in that map. search() copies the map into the filter,
 * saves it through the view model and finishes. onCreate seeds the map from the incoming filter
 * before calling loadRecords.
 */
package com.pelnero.operation.ui.home.filter.selectBranchFilter

import android.content.Intent
import android.os.Bundle
import shipment.branch.picker.BranchPaginationViewModel
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.domaincore.model.base.MultiSelectRow
import com.pelnero.operation.R
import app.shipment.model.FiltersResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.select.BaseSelectActivity

class SelectBranchFilterActivity : BaseSelectActivity<ShipmentDetails.Branch>() {

    private val branchViewModel by viewModel<BranchPaginationViewModel>()

    override fun getViewModel(): BranchPaginationViewModel {
        return branchViewModel
    }

    override fun initialize() {
        binding.searchView.filterET.hint = getString(R.string.search_for_branch)
        binding.toolbarTitle.text = getString(R.string.select_branches)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("APPLIED_FILTER")) {
            // The incoming filter is kept so that search() writes into it and returns its other
            // sections untouched.
            externalHandler = intent.getParcelableExtra("APPLIED_FILTER")
            externalHandler?.branchesAppliedFilter?.let {
                // Copied into a new map so that toggling rows does not change the incoming
                // filter's map until search() runs.
                branchViewModel.selectedBranches = LinkedHashMap(it)
            }
        }

        branchViewModel.loadRecords()

    }

    override fun onSelectedRow(row: MultiSelectRow) {
        if (row is ShipmentDetails.Branch) {
            // Keyed by id, so selecting the same branch twice leaves one entry.
            branchViewModel.selectedBranches[row.id] = row
        }
    }

    override fun onDeselectedRow(row: MultiSelectRow) {
        if (row is ShipmentDetails.Branch) {
            branchViewModel.selectedBranches.remove(row.id)
        }
    }

    override fun search() {
        // With no incoming filter, the result starts from a FiltersResult of four empty maps.
        val filters = externalHandler
            ?: FiltersResult(LinkedHashMap(), LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
        // Clearing first makes the branch section equal the current selection, so deselected
        // branches drop out; if the section is null, nothing is stored.
        filters.branchesAppliedFilter?.clear()
        filters.branchesAppliedFilter?.putAll(branchViewModel.selectedBranches)

        branchViewModel.saveFilters(filters)

        val intent = Intent()
        intent.putExtra("APPLIED_FILTER", filters)
        // The value 1 marks this as a branch result; the city picker sends 2.
        intent.putExtra("FILTER_TYPE", 1)

        setResult(RESULT_OK, intent)
        finish()
    }
}
