/*
 * Shows a list of fully picked-up products and drives it from events collected off its view
 * model's state flow. When the view is created, it asks the view model to refresh, resets the
 * empty and error views, starts collecting events and wires swipe-to-refresh. Loaded events
 * replace the adapter's contents and appended events add to them. Empty-state, loading and toast
 * events toggle the surrounding views. An activity-scoped shared view model reports pickup
 * changes, and each report makes this screen's view model run onResume.
 */
package app.pickup.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.common.ImageLoader
import app.paging.LoadMoreScrollListener
import pickup.event.PickupUiEvent
import app.product.view.ProductListAdapter
import pickup.resources.AppStrings
import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.Product
import com.pelnero.pickupListV2.databinding.FragmentPickupProductsListV2Binding
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickup.viewmodel.FullyPickedUpProductsViewModel
import pickup.viewmodel.PickupUpdatesSharedViewModel

class FullyPickedUpProductsFragment :
    BaseViewModelFragment<FullyPickedUpProductsViewModel, FragmentPickupProductsListV2Binding>() {
    private var adapter: ProductListAdapter? = null
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickupProductsListV2Binding =
        FragmentPickupProductsListV2Binding::inflate
    override fun createViewModel(): FullyPickedUpProductsViewModel {
        return viewModel
    }

    /**
     * This view model is tied to the activity through ownerProducer, so this fragment receives
     * updates posted by other screens that share that activity.
     */
    private val pickupUpdatesViewModel: PickupUpdatesSharedViewModel by viewModel(ownerProducer = { requireActivity() })

    override val viewModel: FullyPickedUpProductsViewModel by viewModel()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh()
        resetPickupSection()
        observeEvents()
        setupRefresh()
    }

    private fun resetPickupSection() {
        binding.emptyView.txtNoDataFound.visibility = View.GONE
        // The default empty-list text goes into the same label that showError later overwrites
        // with its own message.
        binding.emptyView.txtNoDataFound.text = getString(AppStrings.emptyListMessage)
        binding.clContinuePickup.setGone()
    }

    private fun refreshOnSwipe() {
        viewModel.refreshProducts()
        // The swipe spinner is cleared as soon as the request is issued, not when data arrives.
        // Any further progress shows only through Loading events.
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showError(message: LocalizedText) {
        binding.flErrorLayout.setVisible()
        binding.emptyView.txtNoDataFound.setVisible()
        binding.emptyView.txtNoDataFound.text = message.resolve(hostContext)
    }

    private fun setProducts(products: ArrayList<Product>) {
        // The adapter is built when the current list view has none. Later lists replace its
        // contents, so the scroll listener and empty view are never attached twice.
        if (adapter == null || binding.recyclerList.adapter !== adapter) {
            // After the view is recreated, the field still holds the old adapter while the new
            // RecyclerView has none. The identity check, not the null check, is what rebuilds it
            // in that case.
            createAdapter(products)
        } else {
            adapter?.clearData()
            adapter?.addData(products)
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progressBar.flProgress.setVisibleIf(loading)
    }

    private fun appendProducts(products: ArrayList<Product>) {
        adapter?.addData(products)
    }

    private fun hideErrorLayout() = binding.flErrorLayout.setGone()

    private fun onImageClicked(url: String, view: View) {
        ImageLoader.loadImage(url, binding.zoomImageView, requireContext())
        CommonUtils.showImageZoom(
            view,
            binding.zoomImageView,
            requireContext(),
            binding.clPickupContainer
        )
    }

    private fun createAdapter(products: ArrayList<Product>) {
        adapter = ProductListAdapter(products, ::onImageClicked)
        binding.recyclerList.adapter = adapter
        setupScrollListener()
        setupEmptyView()
    }

    // -------------------- OBSERVE EVENTS --------------------
    private fun observeEvents() {
        // launchWhenStarted pauses collection while the view is below STARTED. Because it is
        // scoped to viewLifecycleOwner, collection ends when the view is destroyed, not when the
        // fragment is.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect { event ->
                when (event) {
                    is PickupUiEvent.ProductsLoaded -> setProducts(event.products)
                    is PickupUiEvent.ProductsAppended -> appendProducts(event.products)
                    is PickupUiEvent.EmptyState -> {
                        // If show is true but message is null, return@collect skips only this
                        // event and leaves the error layout unchanged. Collection of later events
                        // continues.
                        if (event.show) showError(event.message ?: return@collect)
                        else hideErrorLayout()
                    }

                    is PickupUiEvent.Loading -> setLoading(event.loading)
                    is PickupUiEvent.ToastMessage -> {
                        Toast.makeText(
                            requireActivity(),
                            event.message.resolve(hostContext),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> Unit
                }
            }
        }


        // Reload whenever the shared pickup view model reports an update
        pickupUpdatesViewModel.observeUpdates().observe(viewLifecycleOwner) {
            // Every emitted update triggers onResume, whatever its value. The lambda ignores the
            // payload.
            viewModel.onResume()

        }
    }

    // -------------------- REFRESH --------------------
    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener { refreshOnSwipe() }
    }

    // -------------------- EMPTY VIEW --------------------
    private fun setupEmptyView() {
        // The empty view is the same label that showError writes to, so the error text and the
        // empty-list text share one widget.
        binding.recyclerList.setEmptyView(binding.emptyView.txtNoDataFound)
    }

    // -------------------- SCROLL / LOAD MORE --------------------
    private fun setupScrollListener() {
        // This runs only from createAdapter, so one listener is added for each new adapter on the
        // current RecyclerView.
        binding.recyclerList.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                viewModel.reloadProducts()
            }
        })
    }
}
