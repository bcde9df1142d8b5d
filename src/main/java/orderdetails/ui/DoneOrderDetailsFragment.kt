/*
 * Shows a completed order's details. The fragment reads the order id and delivery date from its
 * arguments and passes them to the view model. It then renders each OrderUiState that the view
 * model emits into the binding's views. Rendering is driven entirely by the state flow collected
 * in setupEventListeners, and the when there alone decides which view each state fills. Clicks
 * either close the activity or ask the view model to emit the basket. newInstance writes the
 * "order_id" and "delivery_date" keys that the two getters read.
 */
package orderdetails.ui

import app.shipment.ShipmentAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.ShipmentDetails
import app.common.CommonUtils
import app.common.ImageLoader
import databinding.FragmentDoneOrderDetailsBinding
import app.time4.DateOnly
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orderstate.OrderUiState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.brateto.DoneOrderDetailsViewModel

class DoneOrderDetailsFragment : BaseViewModelFragment<DoneOrderDetailsViewModel, FragmentDoneOrderDetailsBinding>() {

    override val viewModel: DoneOrderDetailsViewModel by viewModel()
    private val detailsDialog: AppNavigator by inject()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDoneOrderDetailsBinding =
        { inflater, parent, attachToParent ->
            FragmentDoneOrderDetailsBinding.inflate(inflater, parent, attachToParent)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both getters run before the listeners are set up. If an argument is missing, they show a
        // toast, finish the activity and return a fallback (0 or a fresh DateOnly), which is still
        // passed here.
        viewModel.updateDeliveryDate(getOrderId(), getDeliveryDate())
        setupEventListeners()
        setupClickListeners()
    }

    private fun getOrderId(): Int {
        // Bundle.getInt returns 0 for an absent key, so id is null only when arguments itself is
        // null; a missing key yields order id 0.
        val id = arguments?.getInt("order_id")
        if (id == null) {
            Toast.makeText(requireActivity(), R.string.missing_order_message, Toast.LENGTH_SHORT).show()
            activity?.finish()
            return 0
        }
        return id
    }

    private fun hideCashViews() {
        binding.ivMoneyIcon.setGone()
        binding.tvCollectedCashTitle.setGone()
        binding.tvCollectedCash.setGone()
    }

    private fun onImageZoom(itemView: View, url: String) {
        // Loads the full image into the overlay view first, then animates it out from the tapped
        // thumbnail inside container.
        ImageLoader.loadImage(url, binding.zoomImageView, hostContext)
        CommonUtils.zoomImageFromThumb(itemView, binding.zoomImageView, hostContext, binding.container)
    }

    private fun showDetailsDialog(orderDetails: OrderDetails?) {
        detailsDialog.let {
            // The nullable cast makes a detached fragment (null activity) skip the dialog; the
            // dialog opens as non-skippable with the given details.
            val activity = activity as AppCompatActivity? ?: return@let
            it.openDialog(
                activity,
                DeliveryAction.SkipPrompt(skippable = false, details = orderDetails)
            )
        }
    }

    private fun showItems(note: String?, items: ArrayList<ShipmentDetails.ItemData>) {
        // A fresh adapter is built for every ItemsState; the note becomes the adapter's status,
        // and image taps route to onImageZoom.
        binding.recyclerView.adapter = ShipmentAdapter(
            products = items,
            status = note,
            imageZoom = { itemView, url ->
                onImageZoom(itemView, url)
            }
        )
    }


    private fun showContainer() {
        binding.container.setVisible()
    }

    private fun showNote(orderNote: String) {
        binding.totalText.text = orderNote
    }

    /**
     * Used for the Loading state: it reveals the cash views but fills them with the no-cash
     * message instead of an amount.
     */
    private fun showNoCollectedCash() {
        showCollectedCashViews()
        binding.tvCollectedCash.text = getString(R.string.no_collected_cash_message)
    }

    private fun setAdditionalNotes(visible: Boolean, note: String?) {
        binding.llAdditionalNotes.setVisibleIf(visible)
        binding.noteText.text = note
    }

    private fun showCollectedCashAmount(collectedCash: String) {
        showCollectedCashViews()
        binding.tvCollectedCash.text = collectedCash
    }

    private fun showCustomerName(name: String) {
        binding.nameText.text = name
    }

    private fun showCustomerPhone(phone: String) {
        binding.addressText.text = phone
    }

    private fun showCollectedCash(amount: String) {
        showCollectedCashViews()
        binding.tvCollectedCash.text = amount
    }

    private fun showStatus(resourceState: OrderUiState.ResourceState) {
        // All three visuals come from the state's resources: text colour, a start-side icon and
        // the title. The zeros clear the top, end and bottom drawables.
        binding.quantityText.setTextColor(
            ContextCompat.getColor(
                hostContext,
                resourceState.colorRes
            )
        )
        binding.quantityText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            resourceState.iconRes,
            0,
            0,
            0
        )

        binding.quantityText.text = getString(resourceState.titleRes)
    }

    private fun showOrderNumber(orderNumber: String) {
        binding.orderNumberText.text = orderNumber
    }

    private fun showAddress(address: String) {
        binding.phoneText.text = address
    }

    /**
     * Undoes hideCashViews; each cash text setter calls this first so the value is visible.
     */
    private fun showCollectedCashViews() {
        binding.ivMoneyIcon.setVisible()
        binding.tvCollectedCashTitle.setVisible()
        binding.tvCollectedCash.setVisible()
    }

    private fun setupClickListeners() {
        binding.iconView.setOnClickListener {
            activity?.finish()
        }
        binding.actionButton.setOnClickListener {
            viewModel.emitBasket()
        }
    }

    private fun setupEventListeners() {
        // Collection pauses while the fragment is below STARTED and resumes on restart. It follows
        // the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenStarted {
            // Each branch maps one state subtype to one view update; ordering between updates
            // depends only on the order the view model emits them.
            viewModel.state.collect { event ->
                when (event) {
                    is OrderUiState.ResourceState -> showStatus(event)
                    is OrderUiState.HintText -> showCustomerName(event.text)
                    is OrderUiState.WarningText -> showCustomerPhone(event.text)
                    is OrderUiState.ErrorText -> showAddress(event.text)
                    is OrderUiState.InfoText -> showOrderNumber(event.text)
                    is OrderUiState.SubtitleText -> showNote(event.text)
                    is OrderUiState.Empty -> hideCashViews()
                    is OrderUiState.CollectedCashText -> showCollectedCash(event.collectedCashText)
                    is OrderUiState.CollectedCashNote -> showCollectedCashAmount(event.collectedCashText)
                    is OrderUiState.Closed -> showContainer()
                    is OrderUiState.Loading -> showNoCollectedCash()
                    is OrderUiState.ToggleState -> setAdditionalNotes(event.enabled, event.label)
                    is OrderUiState.OrderState -> showDetailsDialog(event.orderDetails)
                    is OrderUiState.ItemsState -> showItems(event.note, event.items)
                }
            }
        }
    }

    private fun getDeliveryDate(): DateOnly {
        // Android 13+ offers a typed getSerializable; older versions need a cast
        val date =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed call returns null when the key is absent or the value is not a
                // DateOnly.
                arguments?.getSerializable(
                    "delivery_date", DateOnly::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("delivery_date") as? DateOnly
            }

        if (date == null) {
            Toast.makeText(requireActivity(), R.string.missing_order_message, Toast.LENGTH_SHORT).show()
            activity?.finish()
            return DateOnly()
        }

        return date
    }

    companion object DoneOrderDetailsFactory {
        /**
         * deliveryDate may be null; the null is stored under the key, so getDeliveryDate treats it
         * as missing, shows the toast and finishes the activity.
         */
        fun newInstance(orderId: Int, deliveryDate: DateOnly?): DoneOrderDetailsFragment {
            return DoneOrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt("order_id", orderId)
                    putSerializable("delivery_date", deliveryDate)
                }
            }
        }
    }
}
