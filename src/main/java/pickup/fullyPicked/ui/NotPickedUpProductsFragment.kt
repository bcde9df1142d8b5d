/*
 * Shows a paged list of products not yet picked up, with a dialog for entering the received
 * quantity of each one. Screen state comes from one flow on the fragment's own view model and is
 * routed through PickupEventCollector. A loaded list replaces the rows, an update appends them, a
 * progress state shows or clears the error layout, and a flag state toggles the spinner. An
 * activity-scoped shared view model links this screen to others: its updates make this view model
 * retry, and quantity and disclaimer events are passed on to it.
 */
package pickup.fullyPicked.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.ImageLoader
import app.paging.LoadMoreScrollListener
import app.binding.FragmentPickupProductsListBinding
import app.pickup.receivequantity.ReceiveQuantityDialog
import app.product.adapter2.ProductQuantityAdapter
import app.shipment.model.LocalizedText
import app.state.ProductListState
import com.pelnero.datacore.data.model.Product
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickuplist.viewmodel.NotPickedUpProductsViewModel
import pickup.viewmodel.PickupUpdatesSharedViewModel
import app.resources.PickupStrings

class NotPickedUpProductsFragment : BaseViewModelFragment<NotPickedUpProductsViewModel, FragmentPickupProductsListBinding>() {

    override var bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickupProductsListBinding =
        FragmentPickupProductsListBinding::inflate

    /**
     * Null until the first loaded list arrives; setListData uses this to decide whether to build
     * the adapter or refill it.
     */
    private var adapter: ProductQuantityAdapter? = null

    // Prevents the quantity dialog from being opened more than once at a time
    private var isDialogShowing: Boolean = false

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity, unlike the fragment-scoped viewModel below.
     */
    private val pickupViewModel: PickupUpdatesSharedViewModel by activityViewModel()
    override val viewModel: NotPickedUpProductsViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onStart()
        showEmptyView()
        setupEventsListeners()
        setupRefreshListener()
    }

    private fun onUpdateQuantityClicked(product: Product) {
        // The flag is reset only by the dialog's onDismissed callback, so a second tap before
        // dismissal opens nothing.
        if (!isDialogShowing) {
            isDialogShowing = true
            ReceiveQuantityDialog.newInstance(product,
                onDismissed = ::onUpdateQuantityDialogDismissed,
                onQuantityReceived = ::onQuantityReceived
            ).show(childFragmentManager, "ReceiveQuantityDialog")
        }
    }

    private fun onUpdateQuantityDialogDismissed() {
        isDialogShowing = false
    }

    private fun setupAdapter(list: ArrayList<Product>) {

        adapter = ProductQuantityAdapter(
            list,
            onQuantityReceiveClicked = ::onUpdateQuantityClicked,
            onImageClicked = ::onImageClicked
        )

        binding.recyclerView.adapter = adapter
        // Runs only when setupAdapter runs, which is whenever setListData finds no adapter
        // attached.
        addScrollListener()
        bindEmptyView()
    }

    private fun bindEmptyView() {
        binding.recyclerView.setEmptyView(binding.emptyView.txtNoDataFound)
    }


    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Further pages arrive as ProductListUpdated states and are appended through
                // appendList.
                viewModel.loadCachedProducts()
            }
        })
    }

    private fun setupRefreshListener() {
        binding.refreshLayout.setOnRefreshListener { refreshProducts() }
    }

    private fun appendList(list: ArrayList<Product>) {
        adapter?.addData(list)
    }

    private fun onErrorCleared() {
        binding.flErrorLayout.setGone()
        // Restores the default empty text that showErrorState may have replaced with an error
        // message.
        binding.emptyView.txtNoDataFound.text = getString(PickupStrings.no_orders_to_display)
    }

    private fun refreshProducts() {
        viewModel.onPullToRefresh()
        // The pull spinner is hidden right away; loading progress is shown separately through
        // FlagState.
        binding.refreshLayout.isRefreshing = false
    }

    private fun setupEventsListeners() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted suspends collection while the view lifecycle is below STARTED, so
            // views are not touched when the screen is not visible.
            viewModel.observeProductListState().collect(PickupEventCollector(this@NotPickedUpProductsFragment))
        }
        viewModel.observeShowDisclaimer().observe(
            viewLifecycleOwner,
            Observer { pickupViewModel.showRescheduledItemsDisclaimer(it) }
        )
        // Any emission triggers a retry; the emitted value itself is ignored.
        pickupViewModel.observeUpdates().observe(viewLifecycleOwner, Observer { viewModel.onRetry() })
    }

    private fun onImageClicked(imageUrl: String, view: View) {
        ImageLoader.loadImage(imageUrl, binding.zoomImageView, requireContext())
        CommonUtils.zoomFromView(view, binding.zoomImageView, requireContext(), binding.clPickupContainer)
    }

    private fun setListData(list: ArrayList<Product>) {
        // Both are checked because the adapter field belongs to the fragment and can outlive a
        // recreated view whose RecyclerView has no adapter yet.
        if (adapter == null || binding.recyclerView.adapter == null) {
            setupAdapter(list)
        } else {
            adapter?.clearData()
            adapter?.addData(list)
        }

    }

    private fun showErrorState(message: LocalizedText) {
        binding.flErrorLayout.setVisible()
        binding.emptyView.txtNoDataFound.setVisible()
        binding.emptyView.txtNoDataFound.text = message.resolve(hostContext)
    }

    private fun showProgress(isVisible: Boolean) {
        binding.progressBar.flProgress.setVisibleIf(isVisible)
    }

    private fun showEmptyView() {
        // Hidden at start; showErrorState makes it visible again.
        binding.emptyView.txtNoDataFound.visibility = View.GONE
        binding.emptyView.txtNoDataFound.text = getString(PickupStrings.no_orders_to_display)
    }


    private fun onQuantityReceived() {
        pickupViewModel.onProductQuantityChanged()
    }

    private class PickupEventCollector(private val fragment: NotPickedUpProductsFragment) : FlowCollector<ProductListState> {
        override suspend fun emit(value: ProductListState) {
            // Example: ProgressState with isLoading true and a null message changes nothing, while
            // isLoading false always hides the error layout.
            when (value) {
                is ProductListState.ProductListLoaded -> fragment.setListData(value.products)
                is ProductListState.ProductListUpdated -> fragment.appendList(value.products)
                is ProductListState.ProgressState -> if (value.isLoading) {
                    value.message?.let { fragment.showErrorState(it) }
                } else {
                    fragment.onErrorCleared()
                }
                is ProductListState.FlagState -> fragment.showProgress(value.isEnabled)
            }
        }
    }

}
