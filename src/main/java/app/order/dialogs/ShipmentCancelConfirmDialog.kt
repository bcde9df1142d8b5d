/*
 * Shows a bottom sheet asking the user to confirm cancelling a shipment, with its code and the
 * order totals before and after the cancellation. newInstance stores the recalculated totals and
 * the shipment code in the fragment arguments and keeps the confirm callback in the constructor.
 * onViewCreated reads them, fills the views and wires the buttons. Back and close only dismiss,
 * while confirm runs the callback and then dismisses. An instance re-created through the
 * no-argument constructor dismisses itself before binding, as it has no callback.
 */
package app.order.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.BaseBottomSheetFragment
import com.pelnero.datacore.data.model.recalculateOrder.OrderPaymentChangeModel
import com.pelnero.datacore.data.model.recalculateOrder.RecalculateOrderResponse
import com.pelnero.operation.R
import com.pelnero.operation.databinding.DialogConfirmShipmentCancellationBinding

class ShipmentCancelConfirmDialog(private val onConfirm: () -> Unit) : BaseBottomSheetFragment<DialogConfirmShipmentCancellationBinding>() {

    /**
     * Cleared only by the no-argument constructor; read in onViewCreated to close a sheet that has
     * no callback.
     */
    private var hasCallback = true

    // Used by the system when it re-creates the fragment; the callback is not restored.
    constructor() : this({}) {
        hasCallback = false
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmShipmentCancellationBinding =
        DialogConfirmShipmentCancellationBinding::inflate;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        // Returning here skips argument binding and listeners, so the confirm button never gets a
        // listener that would call the empty callback.
        if (!hasCallback) {
            dismiss()
            return
        }
        loadArguments()
        bindClickListeners()
    }

    /**
     * Fills the after-cancellation views with each amount's toString passed to the price_with_sar
     * format string; bindBeforeTotals mirrors it for the before views.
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

    private fun loadArguments() {
        // The code may be null, either passed that way to newInstance or missing from the
        // arguments, and then the text view shows nothing.
        binding.tvShipmentCode.text =  arguments?.getString(ARG_SHIPMENT_CODE)

        // Nothing to show without the recalculated totals
        arguments?.getParcelable<RecalculateOrderResponse>(ARG_RECALCULATE_RESPONSE)?.let { response ->
            bindBeforeTotals(response.before)
            // The let block ends with the binding returned by apply, which is never null, so
            // dismiss runs only when the response argument is missing.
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
        onConfirm()
        dismiss()
    }

    companion object Factory {
        private const val ARG_RECALCULATE_RESPONSE = "RECALCULATE_RESPONSE"
        private const val ARG_SHIPMENT_CODE = "SHIPMENT_CODE"

        fun newInstance(
            recalculateOrderModel: RecalculateOrderResponse,
            shipmentCode: String?,
            onConfirm: () -> Unit,
        ) = ShipmentCancelConfirmDialog(onConfirm).apply {
            // Kept in the arguments so they survive system re-creation of the fragment, which the
            // constructor callback does not.
            arguments = bundleOf(
                ARG_RECALCULATE_RESPONSE to recalculateOrderModel,
                ARG_SHIPMENT_CODE to shipmentCode,
            )
        }
    }
}
