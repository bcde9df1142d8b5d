/*
 * Asks the driver to confirm a received quantity, carrying only that quantity in the fragment
 * arguments, while the two callbacks are held as constructor lambdas because a Bundle cannot hold
 * them. The no-argument constructor marks an instance the system re-created, and that instance
 * closes itself as soon as its view exists.
 */
package app.pickup.confirmquantity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.BaseBottomSheetFragment
import com.pelnero.pickupList.R
import com.pelnero.pickupList.databinding.DialogConfirmQuantityBinding

/**
 * Asks the driver to confirm the quantity chosen in the receive-quantity dialog. Confirming calls
 * quantityReceivedCallback; every dismissal calls dismissCallback.
 */
class ConfirmQuantityDialog(
    private val dismissCallback: () -> Unit,
    private val quantityReceivedCallback: () -> Unit,
) : BaseBottomSheetFragment<DialogConfirmQuantityBinding>() {

    /**
     * False only on an instance built by the no-argument constructor; onViewCreated checks it
     * before binding anything.
     */
    private var hasCallback = true

    // Used when the system re-creates the fragment; the callbacks cannot be restored then.
    constructor() : this({}, {}) {
        hasCallback = false
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmQuantityBinding =
        DialogConfirmQuantityBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created dialog has only empty callbacks, so it closes instead of letting the driver
        // confirm into nothing.
        if (!hasCallback) {
            dismiss()
            return
        }
        // An absent quantity argument shows as 0.
        binding.tvConfirmQuantity.text = getString(R.string.confirm_receive_quantity, arguments?.getInt(ARG_QUANTITY) ?: 0)
        binding.btnConfirm.setOnClickListener {
            // The confirmation is reported before dismiss, so quantityReceivedCallback runs ahead
            // of the dismissCallback that onDismiss triggers.
            quantityReceivedCallback()
            dismiss()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    /**
     * Runs for every close, the confirm button included, so dismissCallback alone cannot tell a
     * confirmed close from a cancelled one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback()
    }

    companion object {
        private const val ARG_QUANTITY = "QUANTITY"

        fun newInstance(
            quantity: Int,
            dismissCallback: () -> Unit,
            quantityReceivedCallback: () -> Unit,
        ) = ConfirmQuantityDialog(dismissCallback, quantityReceivedCallback).apply {
            arguments = bundleOf(ARG_QUANTITY to quantity)
        }
    }
}
