/*
 * Shows a paged list of returned products and keeps it in sync with the screen's own view model.
 * In onViewCreated, the fragment starts that view model, then hides the info and continue boxes,
 * then wires up state collection and pull-to-refresh. Each emitted action is routed to one UI
 * change: the loading overlay, the error text, replacing or appending rows, or updating one row.
 * Changes published by the activity-scoped view model trigger a retry. The adapter is created
 * lazily from the first full item list and lives only as long as the view.
 */
package pelvavik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.common.ImageLoader
import app.paging.LoadMoreScrollListener
import app.products.ProductAdapter
import app.resources.StringRes2
import app.inventory2.CartAction as ReturnsAction
import app.returnlist.viewmodel.ReturnedProductsViewModel
import app.returnlist.viewmodel.UpdatedReturnedProductsViewModel
import app.returns.model.ReturnItem
import app.shipment.model.LocalizedText
import com.pelnero.returnList.databinding.FragmentReturnProductsListBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReturnedProductsFragment : BaseViewModelFragment<ReturnedProductsViewModel, FragmentReturnProductsListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) ->
    FragmentReturnProductsListBinding = FragmentReturnProductsListBinding::inflate

    private val returnsViewModel by viewModel<ReturnedProductsViewModel>()
    /**
     * Scoped to the host activity, so other screens in the same activity share it; each value
     * emitted on its updates makes this list retry.
     */
    val productsViewModel by activityViewModel<UpdatedReturnedProductsViewModel>()

    private var adapter: ProductAdapter? = null

    override fun createViewModel(): ReturnedProductsViewModel = returnsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the adapter after view recreation makes the next ItemsAdded build a new adapter
        // on the new RecyclerView instead of reusing one bound to the old view.
        adapter = null
        createViewModel().start()
        hideInfoBoxes()
        setupEventsListeners()
        setupRefreshListener()
    }

    private fun setupEventsListeners() {
        // Collection runs only while the view lifecycle is at least STARTED and is suspended below
        // that.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { createViewModel().states.collect { handleUiState(it) } }
        productsViewModel.updates.observe(viewLifecycleOwner) { createViewModel().retry() }
    }

    private fun handleUiState(action: ReturnsAction) = when (action) {
        is ReturnsAction.Flag -> showLoading(action.isFlagged)
        // Shows the error message when set, otherwise hides the error layout
        is ReturnsAction.ToggleWithPayload -> if (action.state) {
            // With state true and a null message, nothing is shown and the error layout keeps its
            // current visibility.
            action.message?.let { showError(it) }
        } else {
            hideErrorLayout()
        }
        is ReturnsAction.Toggle -> showLoading(action.state)
        is ReturnsAction.ItemsAdded -> updateAdapterData(action.items)
        is ReturnsAction.ItemsRemoved -> appendItems(action.items)
        is ReturnsAction.ItemClicked -> adapter?.updateItem(action.item)
        else -> Unit
    }

    private fun showLoading(visible: Boolean) = binding.progressBar.flProgress.setVisibleIf(visible)

    private fun hideInfoBoxes() {
        binding.emptyView.txtNoDataFound.run {
            visibility = View.GONE
            text = getString(StringRes2.emptyViewText)
        }
        binding.tvInfoBox.setGone()
        binding.clContinueReturn.setGone()
    }

    private fun showError(text: LocalizedText) {
        binding.flErrorLayout.setVisible()
        binding.emptyView.txtNoDataFound.setVisible()
        binding.emptyView.txtNoDataFound.text = text.resolve(hostContext)
    }

    private fun hideErrorLayout() {
        binding.flErrorLayout.setGone()
    }

    /**
     * When an adapter already exists, its rows are cleared and replaced by the new list; otherwise
     * a new adapter is built from that list.
     */
    private fun updateAdapterData(items: ArrayList<ReturnItem>) {
        adapter?.run {
            clearData()
            adapter?.addData(items)
        } ?: setupAdapter(items)
    }

    /**
     * Before the first ItemsAdded, no adapter exists, so these items are not added anywhere.
     */
    private fun appendItems(list: ArrayList<ReturnItem>) = adapter?.addData(list)

    private fun setupAdapter(items: ArrayList<ReturnItem>) {
        adapter = ProductAdapter(items, ::onImageClicked)
        binding.rvProducts.adapter = adapter
        // Scroll and empty-view listeners are attached here, together with the adapter that backs
        // the list.
        setupScrollListener()
        setupEmptyView()
    }

    private fun onImageClicked(url: String, view: View) {
        ImageLoader.loadImage(url, binding.zoomImageView, requireContext())
        // The full image is loaded into the shared zoom view, which is then animated out from the
        // tapped thumbnail.
        CommonUtils.zoomFromView(view, binding.zoomImageView, requireContext(), binding.clReturnContainer)
    }

    private fun setupEmptyView() =
        binding.rvProducts.setEmptyView(binding.emptyView.txtNoDataFound)

    private fun setupScrollListener() =
        binding.rvProducts.addOnScrollListener(object : LoadMoreScrollListener() {
            // Reaching the end of the scrolled list asks the view model to load the next page of
            // records.
            override fun onLoadMore() =
                createViewModel().reloadRecords()
        })

    private fun onRefreshRequested() {
        createViewModel().refresh()
        // The swipe spinner is dismissed right away. Progress from then on is shown only through
        // the Flag and Toggle states.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun setupRefreshListener() {
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
    }

}
