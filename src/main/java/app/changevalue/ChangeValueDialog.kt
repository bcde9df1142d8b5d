/*
 * Shows a bottom sheet where the user enters a new delivery cost or delivery incentive for one
 * shipment, chosen by changeType. newInstance packs the shipment id, old value and change type
 * into the arguments, onCreate reads them back, and onViewCreated then fills the views, wires the
 * listeners and starts observing. The confirm button is enabled only while the typed text parses
 * as a number that differs from the old value at two decimals. Confirming while online closes the
 * dialog and passes the new value to the activity-scoped ShipmentViewModel. Any emission of its
 * valueChanged also closes the dialog.
 */
package app.changevalue

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import app.base2.BaseBottomSheetFragment
import app.binding2.ChangeValueDialogBinding
import app.common.CommonUtils
import app.shipment2.ShipmentViewModel
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChangeValueDialog : BaseBottomSheetFragment<ChangeValueDialogBinding>() {

    /**
     * Scoped to the host activity, so this dialog shares the same ShipmentViewModel instance with
     * the screen that opened it.
     */
    private val viewModel: ShipmentViewModel by activityViewModel()

    private var shipmentId: Int? = null
    private var oldValue: Double? = null
    private var changeType: Int? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ChangeValueDialogBinding =
        ChangeValueDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These values come from newInstance, and populateViews needs oldValue to be non-null.
        shipmentId = arguments?.getInt(shipmentIdKey)
        oldValue = arguments?.getDouble(oldValueKey)
        changeType = arguments?.getInt(changeTypeKey)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!

        // Requested here, before any content is set on the dialog, because Window.requestFeature
        // must run before that.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateViews()
        setupListeners()
        observeDismiss()
    }

    private fun observeDismiss() {
        // Tied to this dialog's view lifecycle, so any emission of valueChanged closes this dialog.
        viewModel.valueChanged.observe(viewLifecycleOwner) { dismiss() }
    }

    private fun setupListeners() {
        binding.deliveryValueEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val newValue = s.toString().toDouble()

                    // Both values are compared after rounding to two decimals. For example, with
                    // an old value of 12.5, typing "12.50" or "12.501" gives "12.50" and leaves
                    // the button disabled, while "12.6" enables it.
                    val oldPriceFormatted = String.format("%.2f", oldValue)
                    val newPriceFormatted = String.format("%.2f", newValue)

                    if (oldPriceFormatted.equals(newPriceFormatted)) {
                        binding.confirmButton.isEnabled = false
                    } else {
                        binding.confirmButton.isEnabled = true
                    }
                } catch (e: Throwable) {
                    binding.confirmButton.isEnabled = false
                }
            }
        })

        binding.confirmButton.setOnClickListener {
            if (ConnectivityReceiver.isConnected(hostContext)) {
                // The dialog closes before the request is sent, and the result is not awaited
                // here.
                dismiss()
                // 0: delivery cost, 1: delivery incentive
                when (changeType) {
                    0 -> {
                        // A delivery cost goes in the second argument slot, and the other optional
                        // slots stay null. Re-parsing the text is expected to succeed because the
                        // button is enabled only for parsable text.
                        viewModel.changeShipmentValue(
                            shipmentId!!,
                            binding.deliveryValueEditText.text.toString().toDouble(),
                            null,
                            null,
                            null
                        )
                    }

                    1 -> {
                        // A delivery incentive goes in the fourth slot instead of the second.
                        viewModel.changeShipmentValue(
                            shipmentId!!,
                            null,
                            null,
                            binding.deliveryValueEditText.text.toString()
                                .toDouble(),
                            null
                        )
                    }
                }
            } else {
                // When offline, the dialog stays open so the user can try again.
                Toast.makeText(
                    requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    private fun populateViews() {
        // Any other changeType leaves the heading as the layout defines it.
        when (changeType) {
            0 -> {
                binding.headingTextView.text = getString(R.string.change_delivery_cost)
            }

            1 -> {
                binding.headingTextView.text = getString(R.string.change_delivery_incentive)
            }
        }

        binding.oldPriceTextView.text = CommonUtils.formatPrice(oldValue!!, requireContext())
    }

    companion object {
        /**
         * The dialog reads these arguments in onCreate, so instances should be created through
         * this factory.
         */
        fun newInstance(shipmentId: Int, oldValue: Double, changeType: Int) =
            ChangeValueDialog().apply {
                arguments = Bundle().apply {
                    putInt(shipmentIdKey, shipmentId)
                    putDouble(oldValueKey, oldValue)
                    putInt(changeTypeKey, changeType)
                }
            }

        val shipmentIdKey = "SHIPMENT_ID"
        val oldValueKey = "OLD_VALUE"
        val changeTypeKey = "CHANGE_TYPE"
        val tagName: String = "ChangeValueDialog"
    }
}
