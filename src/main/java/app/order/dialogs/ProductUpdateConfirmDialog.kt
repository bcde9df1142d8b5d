/*
 * Shows a bottom sheet that lets the user confirm a change to one order item, listing the product
 * and the order totals before and after the change. newInstance puts the recalculated totals and
 * the item into the fragment arguments and keeps the confirm callback in the constructor.
 * onViewCreated then reads the arguments, fills the views and wires the three buttons. Only the
 * confirm button runs the callback, and every button closes the sheet. A sheet re-created by the
 * system through the no-argument constructor closes itself at once, since it has no callback to
 * run.
 */
package app.order.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.BaseBottomSheetFragment
import app.common.ImageLoader
import com.pelnero.datacore.data.model.ShipmentDetails.ItemData
import com.pelnero.datacore.data.model.recalculateOrder.OrderPaymentChangeModel
import com.pelnero.datacore.data.model.recalculateOrder.RecalculateOrderResponse
import com.pelnero.operation.R
import com.pelnero.operation.databinding.DialogConfirmProductUpdateBinding

class ProductUpdateConfirmDialog(
    private val onConfirm: () -> Unit,
) : BaseBottomSheetFragment<DialogConfirmProductUpdateBinding>() {

    /**
     * Stays true only for instances built with a callback; onViewCreated checks it before binding
     * anything.
     */
    private var hasCallback = true

    // Used when the system re-creates the fragment; the callback cannot be restored then.
    constructor() : this({}) {
        hasCallback = false
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmProductUpdateBinding =
        DialogConfirmProductUpdateBinding::inflate;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so that the theme applies to it.
        setStyle(
            STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        if (!hasCallback) {
            dismiss()
            return
        }
        loadArguments()
        bindClickListeners()
    }

    /**
     * Each amount is passed through its toString into the price_with_sar format string;
     * bindBeforeTotals does the same for the before-edit views.
     */
    private fun bindAfterTotals(model: OrderPaymentChangeModel) = binding.apply {
        tvOrderValueAfterEdit.text = getString(
            R.string.price_with_sar,
            model.cartTotal.toString()
        )
        tvDiscountValueAfterEdit.text = getString(
            R.string.price_with_sar,
            model.totalDiscount.toString()
        )
        tvDeliveryValueAfterEdit.text = getString(
            R.string.price_with_sar,
            model.deliveryFee.toString()
        )
        tvTotalValueAfterEdit.text = getString(
            R.string.price_with_sar,
            model.grandTotal.toString()
        )
    }

    private fun bindBeforeTotals(model: OrderPaymentChangeModel) = binding.apply {
        tvOrderValueBeforeEdit.text = getString(
            R.string.price_with_sar,
            model.cartTotal.toString()
        )
        tvDiscountValueBeforeEdit.text = getString(
            R.string.price_with_sar,
            model.totalDiscount.toString()
        )
        tvDeliveryValueBeforeEdit.text = getString(
            R.string.price_with_sar,
            model.deliveryFee.toString()
        )
        tvTotalValueBeforeEdit.text = getString(
            R.string.price_with_sar,
            model.grandTotal.toString()
        )
    }

    private fun bindProduct(data: ItemData) = binding.apply {
        productSkuTxt.text = data.sku
        // A null or empty image path hides the image view instead of loading anything into it.
        if (!data.image.isNullOrEmpty())
            ImageLoader.loadImage(data.image, productImg, requireContext())
        else productImg.visibility = View.GONE

        productTitleTxt.text = data.title

        if (data.sub_title.isNullOrEmpty()) {
            productSubTitleTxt.visibility = View.GONE

        } else {
            productSubTitleTxt.visibility = View.VISIBLE
            productSubTitleTxt.text = data.sub_title
        }

        // Quantities above one get a count prefix: quantity 3 with consumable_display "500 ml"
        // shows "3 ☓ 500 ml", while quantity 1 shows "500 ml" alone.
        productConsumeTxt.text = (
                if (data.quantity!! > 1) "${data.quantity} ☓ ${data.consumable_display}"
                else data.consumable_display)
    }

    private fun loadArguments() {
        // The product is optional: if it is missing, the product views keep whatever the layout
        // gives them.
        arguments?.getParcelable<ItemData>(ARG_PRODUCT)?.let {
            bindProduct(it)
        }

        // Nothing to show without the recalculated totals
        arguments?.getParcelable<RecalculateOrderResponse>(ARG_RECALCULATE_RESPONSE)?.let { response ->
            bindBeforeTotals(response.before)
            // bindAfterTotals returns the non-null binding from apply, so the elvis dismiss below
            // runs only when the response argument is absent.
            bindAfterTotals(response.after)
        } ?: dismiss()
    }

    private fun bindClickListeners() = binding.apply {
        btnBack.setOnClickListener(::onBackClicked)
        tvClose.setOnClickListener(::onCloseClicked)
        btnConfirmChange.setOnClickListener (::onConfirmClicked)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Runs the callback first and then closes the sheet, unlike back and close, which only
        // dismiss.
        onConfirm()
        dismiss()
    }

    companion object Factory {
        private const val ARG_RECALCULATE_RESPONSE = "RECALCULATE_RESPONSE"
        private const val ARG_PRODUCT = "PRODUCT"

        fun newInstance(
            recalculateOrderModel: RecalculateOrderResponse,
            product: ItemData,
            onConfirm: () -> Unit,
        ) = ProductUpdateConfirmDialog(onConfirm).apply {
            // Both values travel in the arguments bundle, which the system keeps across
            // re-creation, unlike the constructor callback.
            arguments = bundleOf(
                ARG_RECALCULATE_RESPONSE to recalculateOrderModel,
                ARG_PRODUCT to product,
            )
        }
    }
}
