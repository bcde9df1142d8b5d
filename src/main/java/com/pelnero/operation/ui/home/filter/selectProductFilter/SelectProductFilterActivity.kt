/*
 * Lets the user pick products for a filter and returns them to the caller, with image zoom on each
 * row. Picks live in the view model's selectedFilters map, keyed by product id, and are seeded
 * from an incoming "APPLIED_FILTER" result. When that result holds a non-empty product selection,
 * onCreate also sets selectOnly and pendingRestore before loading records. search() writes the map
 * into the FiltersResult, saves it and returns it with FILTER_TYPE 5.
 */
package com.pelnero.operation.ui.home.filter.selectProductFilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.common.ImageLoader
import app.filter.ProductFilterPager
import app.select.BaseSelectActivity
import app.select.MultiSelectAdapter
import app.shipment.model.FiltersResult
import com.pelnero.datacore.data.model.ProductFilter
import com.pelnero.domaincore.model.base.MultiSelectRow
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectProductFilterActivity :
    BaseSelectActivity<ProductFilter>() {


    private val productViewModel: ProductFilterPager by viewModel()

    override fun createViewModel(): BaseViewModel = getViewModel()

    override fun getViewModel(): ProductFilterPager = productViewModel

    override fun setupRecyclerView() {
        // The super call runs first, so the adapter set next replaces the one it built. The new
        // adapter also gets zoomImage as its image callback.
        super.setupRecyclerView()
        adapter =
            MultiSelectAdapter(items, ::onSelectedRow, ::onDeselectedRow, ::zoomImage)
        binding.filterList.adapter = adapter
    }

    override fun onSelectedRow(row: MultiSelectRow) {
        if (row is ProductFilter) {
            // The row id is used as the key as it is, with no null check.
            productViewModel.selectedFilters[row.id] = row
        }
    }

    override fun onDeselectedRow(row: MultiSelectRow) {
        if (row is ProductFilter) {
            productViewModel.selectedFilters.remove(row.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("APPLIED_FILTER")) {
            externalHandler = intent.getParcelableExtra<FiltersResult>("APPLIED_FILTER")

            externalHandler?.productsAppliedFilter?.let {
                // The copy keeps the incoming map unchanged while the user edits, until search()
                // clears and refills it.
                val restored = LinkedHashMap(it)
                productViewModel.selectedFilters = restored
            }

            // Both flags are set only for a non-empty selection. A missing or empty product filter
            // leaves them at their current values.
            if (!externalHandler?.productsAppliedFilter.isNullOrEmpty()) {
                productViewModel.selectOnly = true
                productViewModel.pendingRestore = true
            }
        }

        productViewModel.loadRecords()

    }

    override fun initialize() {
        binding.searchView.filterET.hint = getString(R.string.search_for_products)
        binding.toolbarTitle.text = getString(R.string.product_filter_title)
    }

    override fun search() {
        // Without an incoming result, four empty maps are built. Otherwise only the product map is
        // replaced and the other filters pass through.
        val f = externalHandler ?: FiltersResult(LinkedHashMap(), LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
        f.productsAppliedFilter?.clear()
        f.productsAppliedFilter?.putAll(productViewModel.selectedFilters)

        productViewModel.saveFilters(f)

        val resultIntent = Intent().apply {
            putExtra("APPLIED_FILTER", f)
            putExtra("FILTER_TYPE", 5)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Loads the tapped image into the shared zoomImage view, then animates it from the tapped view
     * over contentLayout.
     */
    private fun zoomImage(imagePath: String, view: ImageView) {
        val layout = binding.zoomImage
        ImageLoader.loadImage(imagePath, binding.zoomImage, this)
        CommonUtils.showZoomAnimation(view, layout, this, binding.contentLayout)
    }
}
