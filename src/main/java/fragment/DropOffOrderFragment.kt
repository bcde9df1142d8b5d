/*
 * Runs a drop-off screen for one order, where the user ticks off products and swipes to finish.
 * Koin definitions are loaded in onInitialize and unloaded in onDestroyBinding. Once the view
 * exists, the order details from the arguments go to the view model, and the swipe, help and close
 * controls are wired to it. The fragment then collects the view model's state stream and sends
 * each listed event type to one UI update. Those updates cover the product list, the progress
 * text, the swipe label and colour, the help button, the skip dialog, and finishing the activity
 * with a result.
 */
package fragment

import dropoff.ui.DropOffListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.OrderDetails
import databinding.FragmentDropOffOrderBinding
import di.dropOffModule
import dropoff.R
import app.bitmap.setVisibleIf
import com.pelnero.dropOffOrder.domain.model.DropOffListItem as ShipmentState
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import shared.sharedModule
import app.orders.state.Event
import app.common.CommonUtils
import app.common.ImageLoader
import viewmodel.DropOffOrderViewModel

class DropOffOrderFragment : BaseViewModelFragment<DropOffOrderViewModel, FragmentDropOffOrderBinding>() {


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDropOffOrderBinding =
        FragmentDropOffOrderBinding::inflate
    override val viewModel: DropOffOrderViewModel by viewModel()
    private val dialogLazy: AppNavigator by inject()
    /**
     * Null until the first ItemsLoaded event. Later lists go through replaceData, so the
     * RecyclerView keeps one adapter.
     */
    private var dropOffAdapter: DropOffListAdapter? = null

    companion object {

        fun newInstance(
            isSkipEnabled: Boolean,
            orderDetails: OrderDetails?
        ): DropOffOrderFragment {
            return DropOffOrderFragment().apply {
                // These keys are read back in onViewCreated and showOrderDetailsDialog, so any
                // rename must change all three places.
                arguments = bundleOf("ORDER_DETAILS" to orderDetails, "SKIP_ENABLED" to isSkipEnabled)
            }
        }
    }

    override fun onInitialize() {
        GlobalContext.loadKoinModules(listOf(dropOffModule(), sharedModule()))
    }

    override fun onDestroyBinding() {
        // Unloads the same two modules loaded in onInitialize, so each load has a matching unload.
        GlobalContext.unloadKoinModules(listOf(dropOffModule(), sharedModule()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Yields null if the fragment was created without arguments, and the view model gets that
        // null.
        viewModel.onOrderDetailsLoaded(arguments?.getParcelable("ORDER_DETAILS"))
        setupListeners()
        observeState()
    }

    private fun onImageZoom(view: View, image: String) {
        ImageLoader.loadImage(image, binding.zoomImageView, hostContext)
        CommonUtils.showZoomOverlay(view, binding.zoomImageView, requireContext(), binding.container)
    }

    private fun onProductCheckChange(position: Int) {
        // Redraws the row first, then reports the same adapter position to the view model.
        dropOffAdapter?.notifyItemChanged(position)
        viewModel.onProductDropOffChanged(position)
    }

    private fun showOrderDetailsDialog(orderDetails: OrderDetails) {
        // The ?: return skips the dialog when the fragment has no activity. SKIP_ENABLED falls
        // back to false without arguments, and the dialog's result code is passed to the view
        // model.
        dialogLazy
            .openDialog(
                activity as AppCompatActivity? ?: return,
                DeliveryAction.SkipPrompt(
                    arguments?.getBoolean("SKIP_ENABLED") ?: false,
                    orderDetails
                ) { resultCode -> viewModel.onFinishWithResult(resultCode) }
            )
    }

    private fun updateSwipeState(isSkipEnabled: Boolean) {
        // One flag drives both the swiped state and the text colour.
        binding.swipeView.setSwiped(isSkipEnabled)
        if (isSkipEnabled) {
            binding.swipeView.setUncheckedTextColor(ContextCompat.getColor(hostContext, R.color.swipe_text_swiped))
        } else {
            binding.swipeView.setUncheckedTextColor(ContextCompat.getColor(hostContext, R.color.swipe_text_default))
        }
    }

    private fun setupListeners() {
        binding.swipeView.setOnSwipedListener {
            // The swipe only asks the view model to dismiss. The activity closes later, when an
            // ActivityResult2 event reaches finishWithResult.
            viewModel.onDismissRequested()
        }

        binding.btnHelp.setOnClickListener {
            onHelpClick(it)
        }

        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onHelpClick(view: View) {
        viewModel.onDetailsRequested()
    }

    private fun onCloseClick(view: View) {
        // Finishes without setting any result, unlike finishWithResult.
        activity?.finish()
    }

    private fun setUncheckedLabel(message: String) {
        binding.swipeView.setUncheckedText(message)
    }

    private fun setHelpButtonVisible(isVisible: Boolean) {
        binding.btnHelp.setVisibleIf(isVisible)
    }

    private fun updateProgress(current: Int, total: Int) {
        // Max is set before progress so the new value is not clamped against the previous max.
        binding.progressBar.max = total
        binding.progressBar.progress = current
        if (current == 0) {
            binding.tvDropOffProgressText.setText(getString(R.string.drop_off_no_items_checked))
        } else {
            // For example, current 2 and total 5 put the plural strings for 2 and 5 into
            // drop_off_progress, and that text is rendered as HTML.
            val itemText = resources.getQuantityString(R.plurals.items_count, current, current.toString())
            val itemCountTotal = resources.getQuantityString(R.plurals.items_count, total, total.toString())
            CommonUtils.setHtmlText(
                getString(R.string.drop_off_progress, itemText, itemCountTotal),
                binding.tvDropOffProgressText
            )
        }
    }

    private fun showProducts(products: ArrayList<ShipmentState>) {
        // The adapter and the sticky-header layout manager are set up only once. Later lists reuse
        // them.
        if (dropOffAdapter == null) {
            dropOffAdapter = DropOffListAdapter(
                products,
                ::onImageZoom,
                ::onProductCheckChange
            )
            binding.recyclerView.adapter = dropOffAdapter
            binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<DropOffListAdapter>(context)
        } else {
            dropOffAdapter?.replaceData(products)
        }
    }

    private fun finishWithResult(requestCode: Int?, data: Intent?) {
        // Code and data set a result with an intent, and a code alone sets a bare result. A null
        // code sets no result and ignores data, but the activity still finishes.
        when {
            requestCode != null && data != null -> activity?.setResult(requestCode, data)
            requestCode != null -> activity?.setResult(requestCode)
        }
        activity?.finish()
    }

    private fun observeState() {
        // Collection runs only while the fragment is at least started and is suspended while it is
        // stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.getState().collect { state ->
                when (state) {
                    is Event.ActivityResult2 -> finishWithResult(state.requestCode, state.data)
                    is Event.Message2 -> setUncheckedLabel(state.message)
                    is Event.Enabled -> updateSwipeState(state.isEnabled)
                    is Event.OrderDetailsLoaded -> showOrderDetailsDialog(state.orderDetails)
                    is Event.Visible -> setHelpButtonVisible(state.isVisible)
                    is Event.Progress -> updateProgress(state.current, state.total)
                    is Event.ItemsLoaded -> showProducts(state.products)
                }
            }
        }
    }
}
