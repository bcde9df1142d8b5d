/*
 * Shows a paged list of fully picked-up products, driven by the fragment's own view model, while
 * an activity-scoped shared view model signals outside updates. Once the view exists, the fragment
 * starts the view model and collects its state flow. A loaded list builds or refills the adapter,
 * an updated list appends a page, progress states toggle the error layout and flag states toggle
 * the spinner. Load-more scrolling, pull-to-refresh and shared updates each call back into the
 * view model, and tapping a product image opens it in a zoom view.
 */
package pickup.fullyPicked.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.binding.FragmentPickupProductsListBinding
import app.common.CommonUtils
import app.common.ImageLoader
import app.extensions.gone
import app.extensions.visible
import app.extensions.visibleIf
import app.paging.LoadMoreScrollListener
import app.product.adapter2.ProductAdapter
import app.shipment.model.LocalizedText
import app.state.ProductListState
import com.pelnero.datacore.data.model.Product
import o00.PickupStrings
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickuplist.viewmodel.FullyPickedUpProductsViewModel
import pickuplist.viewmodel.PickupUpdatesSharedViewModel

class FullyPickedUpProductsFragment :
    BaseViewModelFragment<FullyPickedUpProductsViewModel, FragmentPickupProductsListBinding>() {

    /**
     * Kept on the fragment, so it outlives a view; a recreated RecyclerView starts without an
     * adapter, and updateProducts then sees the mismatch and builds a new one.
     */
    private var adapter: ProductAdapter? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickupProductsListBinding =
        { inflater, parent, attachToParent -> FragmentPickupProductsListBinding.inflate(inflater, parent, attachToParent) }

    /**
     * Returns the same lazily created instance every time, so the repeated calls below all reach
     * one view model.
     */
    override fun createViewModel() = fullyPickedUpViewModel

    private val fullyPickedUpViewModel by viewModel<FullyPickedUpProductsViewModel>()
    /**
     * Scoped to the activity, so any other fragment holding it shares the same update source.
     */
    private val productsViewModel by activityViewModel<PickupUpdatesSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, not once per fragment instance.
        createViewModel().onStart()
        initEmptyView()
        setupEventsListeners()
        setupRefresh()
    }

    private fun initEmptyView() {
        binding.emptyView.txtNoDataFound.visibility = View.GONE
        binding.emptyView.txtNoDataFound.text = getString(PickupStrings.no_calculated_items)
    }

    private fun setupEventsListeners() {
        // Tied to the view's lifecycle: collection pauses below STARTED and stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            createViewModel().getState().collect { state ->
                when (state) {
                    is ProductListState.ProductListLoaded -> updateProducts(
                        state.products
                    )

                    is ProductListState.ProductListUpdated -> addProducts(
                        state.products
                    )

                    is ProductListState.ProgressState -> {
                        // The error is shown only when the state is visible and carries an error;
                        // a visible state with a null error leaves the layout unchanged.
                        if (state.visible) {
                            state.error?.let { error -> showError(error) }
                        } else {
                            // Hiding also puts back the default empty text that showError
                            // replaced.
                            hideErrorLayout()
                        }
                    }

                    is ProductListState.FlagState -> setProgressVisible(state.enabled)
                }
            }
        }

        productsViewModel.observeUpdates().observe(viewLifecycleOwner) {
            createViewModel().onRetry()
        }
    }

    private fun showError(error: LocalizedText) {
        binding.flErrorLayout.visible()
        binding.emptyView.txtNoDataFound.visible()
        binding.emptyView.txtNoDataFound.text = error.resolve(getFragmentContext())
    }

    private fun hideErrorLayout() {
        binding.flErrorLayout.gone()
        binding.emptyView.txtNoDataFound.text = getString(PickupStrings.no_calculated_items)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.flProgress.visibleIf(visible)
    }

    private fun updateProducts(products: ArrayList<Product>) {
        if (adapter == null || binding.recyclerView.adapter !== adapter) {
            // first load on this view: the adapter, paging listener and empty view are set up once
            setupAdapter(products)
            setupScrollListener()
            setupEmptyView()
        } else {
            // Replaces rather than appends, so a reload of 20 items after 40 were paged in leaves
            // 20.
            adapter?.clearData()
            adapter?.addData(products)
        }
    }

    private fun addProducts(products: ArrayList<Product>) {
        // Does nothing before the first load has created the adapter, so such a page is dropped.
        adapter?.addData(products)
    }

    private fun setupEmptyView() {
        binding.recyclerView.setEmptyView(binding.emptyView.txtNoDataFound)
    }

    private fun setupAdapter(products: ArrayList<Product>) {
        adapter = ProductAdapter(products) { url, view ->
            onImageClicked(url, view)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                createViewModel().loadCachedProducts()
            }
        })
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            reloadData()
        }
    }

    private fun reloadData() {
        createViewModel().onPullToRefresh()
        // The pull spinner is stopped at once, and loading progress is then shown only through
        // FlagState.
        binding.refreshLayout.isRefreshing = false
    }

    private fun onImageClicked(url: String, view: View) {
        // The image is loaded into the zoom view before it is revealed from the tapped view.
        ImageLoader.loadImage(url, binding.zoomImageView, requireContext())
        CommonUtils.revealZoomView(view, binding.zoomImageView, requireContext(), binding.clPickupContainer)
    }
}
