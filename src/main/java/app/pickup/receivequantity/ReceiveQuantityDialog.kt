/*
 * Shows a bottom sheet where the user sets how many units of one product were picked up, then
 * confirms that number. The product travels in the fragment arguments. In onViewCreated it is
 * handed to ReceiveQuantityViewModel and also drawn straight into the views by bindProduct. From
 * then on, taps call into the view model, and its state flow and LiveData events drive the views
 * back: counts, enabled states, errors, progress and toasts. A SearchIdle state ends the flow by
 * running onQuantityReceived and dismissing. The view model's Koin module is loaded in
 * onInitialize and unloaded in onDestroyBinding.
 */
package app.pickup.receivequantity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base2.BaseBottomSheetFragment
import app.common.ImageLoader
import dialog2.TextFormatter
import app.di.receiveQuantityModule
import app.pickup.confirmquantity.ConfirmQuantityDialog
import app.state.SearchState
import com.pelnero.datacore.data.model.PickupStatusEnum
import com.pelnero.datacore.data.model.Product
import com.pelnero.pickupList.R
import com.pelnero.pickupList.databinding.DialogReceiveQuantityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import pickuplist.viewmodel.ReceiveQuantityViewModel

class ReceiveQuantityDialog(
    private val onDismissed: () -> Unit,
    private val onQuantityReceived: () -> Unit,
) : BaseBottomSheetFragment<DialogReceiveQuantityBinding>() {

    // Used by the fragment manager when it recreates the dialog; the callbacks are then no-ops.
    constructor() : this(onDismissed = {}, onQuantityReceived = {})

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogReceiveQuantityBinding
        get() = DialogReceiveQuantityBinding::inflate

    /**
     * Resolved lazily on first access, which happens in onViewCreated, so receiveQuantityModule
     * has to be loaded before that point.
     */
    private val viewModel: ReceiveQuantityViewModel by viewModel()
    /**
     * Stops showConfirmDialog from opening a second confirm dialog on repeated taps. It is set
     * before showing and cleared only by the confirm dialog's dismiss callback.
     */
    private var isShowingConfirmDialog = false

    companion object {
        /**
         * Only the product goes into the arguments bundle, under the "PRODUCT" key read back in
         * onViewCreated. The two callbacks live in constructor fields, so a dialog recreated
         * through the no-argument constructor keeps the product but not them.
         */
        fun newInstance(
            product: Product,
            onDismissed: () -> Unit,
            onQuantityReceived: () -> Unit,
        ): ReceiveQuantityDialog {
            val args = Bundle().apply {
                putParcelable("PRODUCT", product)
            }
            return ReceiveQuantityDialog(
                onDismissed = onDismissed,
                onQuantityReceived = onQuantityReceived,
            ).apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when arguments are missing or hold no product under that key, and the null
        // is passed on to both the view model and bindProduct.
        val product = arguments?.getParcelable<Product>("PRODUCT")
        viewModel.initReceiveQuantity(product)

        // Collection started by launchWhenStarted only begins once the lifecycle reaches STARTED,
        // after onViewCreated returns. Values from the flow therefore arrive after, and can
        // overwrite, what bindProduct writes here.
        listenForEvents()
        setupListeners()
        bindProduct(product)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog gets its content view, which is why it sits
        // here. The !! throws if the dialog has no window.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onInitialize() {
        super.onInitialize()

        loadKoinModules(
            receiveQuantityModule,
        )
    }

    override fun onDestroyBinding() {
        super.onDestroyBinding()

        unloadKoinModules(
            receiveQuantityModule
        )
    }

    /**
     * subtitleText and priceText act as the minus and plus controls. actionButton opens a
     * confirmation step instead of submitting directly.
     */
    private fun setupListeners() {
        binding.apply {
            subtitleText.setOnClickListener { decreaseQuantity() }
            priceText.setOnClickListener { increaseQuantity() }
            actionButton.setOnClickListener { showConfirmDialog() }
        }
    }

    /**
     * Runs for every dismissal, including the one from notifyQuantityReceived, so in that case
     * onDismissed fires after onQuantityReceived.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    private fun bindProduct(product: Product?) {
        bindProductInfo(product)
        // Only the two listed statuses set the starting quantity and control states. NOT_PICKED_UP
        // starts from totalQuantity and PARTIALLY_PICKED_UP from totalPickup, while any other
        // status or a null product leaves those views as laid out.
        when (product?.pickupStatus) {
            PickupStatusEnum.NOT_PICKED_UP -> {
                binding.ratingText.text = "${product?.totalQuantity}×"
                updateIncreaseState(enabled = true)
            }

            PickupStatusEnum.PARTIALLY_PICKED_UP -> {
                binding.ratingText.text = "${product?.totalPickup}×"
                updateDecreaseState(enabled = true)
                updateActionButtonState(enabled = true)
            }

            else -> {}
        }
    }

    private fun bindProductInfo(product: Product?) {
        ImageLoader.loadImage(product?.image ?: "", binding.imgProduct, hostContext)

        // Set product info
        val title = if (product?.subTitle.isNullOrEmpty()) {
            product?.title
        } else {
            "${product?.title} - ${product?.subTitle}"
        }
        // The title stands alone when subTitle is null or empty; otherwise the two are joined with
        // " - ", so "Milk" and "1L" give "Milk - 1L".
        binding.stockText.text = TextFormatter.format(title)
        // The formatted quantity and consumableDisplay fill the placeholders of
        // R.string.quantity_consume in this order.
        binding.titleText.text = String.format(
            getString(R.string.quantity_consume),
            TextFormatter.format(product?.quantity),
            TextFormatter.format(product?.consumableDisplay),
        )
        binding.descriptionText.text = "${product?.totalQuantity}×"
    }

    private fun listenForEvents() {
        lifecycleScope.launchWhenStarted {
            // Each state type updates one part of the sheet. SearchIdle reports success and closes
            // the sheet, and SearchError writes its message into reviewCountText.
            viewModel.observeState().collect { state ->
                when (state) {
                    is SearchState.SearchInactive -> updateDecreaseState(state.isActive)
                    is SearchState.SearchActive -> updateIncreaseState(state.isActive)
                    is SearchState.SearchCleared -> updateActionButtonState(state.isCleared)
                    is SearchState.SearchCount -> showPickedQuantity(state.count)
                    is SearchState.SearchIdle -> notifyQuantityReceived()
                    is SearchState.SearchError -> showDescription(state.message)
                }
            }
        }
        observeLoadingEvent()
        observeUserMessageEvent()
    }

    /**
     * Bound to viewLifecycleOwner, so the observer goes away with the view and is not stacked up
     * when the view is recreated.
     */
    private fun observeLoadingEvent() {
        viewModel.loadingEvent.observe(viewLifecycleOwner) { isLoading ->
            showProgress(isLoading)
        }
    }

    /**
     * Three sources produce toasts: a plain message, a string resource id, and an error object
     * resolved against hostContext.
     */
    private fun observeUserMessageEvent() {
        viewModel.toastEvent.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.messageResIdEvent.observe(viewLifecycleOwner) { messageResId ->
            Toast.makeText(requireActivity(), messageResId, Toast.LENGTH_SHORT).show()
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            Toast.makeText(requireActivity(), error.resolve(hostContext), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The counters only ask the view model for a change; the new count and control states come
     * back through the state flow.
     */
    private fun decreaseQuantity() = viewModel.decrementQuantity()

    private fun increaseQuantity() = viewModel.incrementQuantity()

    private fun showPickedQuantity(quantity: Int) {
        binding.ratingText.text = "$quantity×"
    }

    private fun showDescription(description: String) {
        binding.reviewCountText.text = description
    }

    private fun updateDecreaseState(enabled: Boolean) {
        binding.subtitleText.isEnabled = !enabled
        binding.subtitleText.alpha = if (enabled) 0.5f else 1.0f
    }

    private fun updateIncreaseState(enabled: Boolean) {
        binding.priceText.isEnabled = !enabled
        binding.priceText.alpha = if (enabled) 0.5f else 1.0f
    }

    private fun updateActionButtonState(enabled: Boolean) {
        binding.actionButton.isEnabled = !enabled
    }

    private fun showProgress(isLoading: Boolean) {
        binding.imageContainer.isVisible = isLoading
    }

    /**
     * The callback runs before dismiss, so the caller learns of the received quantity before
     * onDismissed fires from onDismiss.
     */
    private fun notifyQuantityReceived() {
        onQuantityReceived()
        dismiss()
    }

    private fun showConfirmDialog() {
        if (isShowingConfirmDialog.not()) {
            isShowingConfirmDialog = true
            // The confirm dialog gets the view model's quantity as it stands at the tap.
            // Confirming calls updatePickupQuantity, whose outcome returns through the state flow,
            // and dismissing clears the guard.
            ConfirmQuantityDialog.newInstance(
                viewModel.getCurrentReceiveQuantity(),
                dismissCallback = { isShowingConfirmDialog = false },
                quantityReceivedCallback = { viewModel.updatePickupQuantity() },
            ).show(childFragmentManager, "ConfirmQuantityDialog")
        }
    }
}
