package com.pelnero.operation.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding2.SearchBinding
import app.paging.LoadMoreScrollListener
import app.search.dialog.SearchFilterDialog
import app.search.dialog.SearchSortDialog
import app.search.viewmodel.SearchViewModel
import app.shipment.intervals.ShipmentListAdapter
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.operation.R
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shipment search of the staff home (its search menu item): the typed text, the status filter and
 * the delivery-date sort of the search sheets; a row opens the shipment's details.
 */
class SearchActivity : BaseActivity<SearchViewModel, SearchBinding>(), ShipmentListAdapter.ShipmentClickListener {

    private val searchViewModel: SearchViewModel by viewModel()
    private val shipments = ArrayList<ShipmentData>()
    private lateinit var adapter: ShipmentListAdapter
    private var query = ""
    private var currentPage = 0
    private var totalPages = 1

    override fun getBindingInflater(): (LayoutInflater) -> SearchBinding = SearchBinding::inflate

    override fun createViewModel(): SearchViewModel = searchViewModel

    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            if (query.isNotEmpty() && currentPage + 1 <= totalPages) searchViewModel.searchShipments(query, currentPage + 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ShipmentListAdapter(this, shipments, 1)
        binding.searchResultsList.layoutManager = LinearLayoutManager(this)
        binding.searchResultsList.adapter = adapter
        binding.searchResultsList.addOnScrollListener(scrollListener)
        binding.emptyView.root.visibility = View.GONE
        binding.searchCountText.visibility = View.GONE

        binding.searchItem.filterET.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search(view.text.toString().trim())
            true
        }
        binding.searchItem.clearSearchImg.setOnClickListener {
            binding.searchItem.filterET.text.clear()
            query = ""
            shipments.clear()
            adapter.notifyDataSetChanged()
            binding.searchCountText.visibility = View.GONE
            binding.emptyView.root.visibility = View.GONE
        }
        binding.filterByText.setOnClickListener {
            SearchFilterDialog().show(supportFragmentManager, SearchFilterDialog.getTag())
        }
        binding.sortByText.setOnClickListener {
            SearchSortDialog().show(supportFragmentManager, SearchSortDialog.getTag())
        }

        // A sheet's change searches the same text again from its first page.
        searchViewModel.filterLiveData.observe(this) { changed ->
            if (changed == true && query.isNotEmpty()) search(query)
        }
        searchViewModel.searchResults.observe(this) { response ->
            currentPage = response.current_page
            totalPages = response.num_pages
            if (currentPage == 1) shipments.clear()
            shipments.addAll(response.result)
            adapter.notifyDataSetChanged()
            binding.startSearch.root.visibility = View.GONE
            binding.searchCountText.visibility = View.VISIBLE
            binding.searchCountText.text = getString(R.string.search_results_count, response.count)
            binding.emptyView.textView.setText(R.string.no_results_message)
            binding.emptyView.root.visibility = if (shipments.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun search(text: String) {
        query = text
        if (text.isEmpty()) return
        scrollListener.resetPreviousTotal()
        searchViewModel.searchShipments(text, 1)
    }

    /** Action 0 is the row, 1 the driver or shopper button: both open the shipment's details. */
    override fun onShipmentAction(data: ShipmentData, view: View, action: Int) {
        startActivity(intentFor<ShipmentDetailsActivity>("ShipmentID" to data.id, "ShipmentCode" to data.code))
    }

    override fun onSkuItemSelected(data: ShipmentData, position: Int) = Unit
}
