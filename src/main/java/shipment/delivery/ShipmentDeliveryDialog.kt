/*
 * Shows a bottom sheet for marking one shipment delivered, recording the collected cash and an
 * optional comment. The shipment comes in through the arguments set by newInstance and is read in
 * onCreate; onViewCreated then shows its code and remaining cash and wires the listeners. Text and
 * checkbox listeners toggle the confirm button, and a click sends changeShipmentStatus to the
 * ShipmentViewModel shared with the activity. The dialog then reacts to that ViewModel: a
 * "delivered" status dismisses it, while an error disables the cash inputs, reveals the comment
 * field and expands the sheet.
 */
package shipment.delivery

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.base2.BaseBottomSheetFragment
import app.common.CommonUtils
import app.shipment2.ShipmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.binding2.ShipmentDeliveredDialogBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ShipmentDeliveryDialog :
    BaseBottomSheetFragment<ShipmentDeliveredDialogBinding>() {

    private val viewModel: ShipmentViewModel by activityViewModel()
    lateinit var shipmentDetails:ShipmentDetails

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ShipmentDeliveredDialogBinding =
        ShipmentDeliveredDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not built through newInstance, since the shipment is only
        // supplied there.
        shipmentDetails = arguments?.getParcelable<ShipmentDetails>(ARG_SHIPMENT_DETAILS)!!
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature has to be requested before the dialog's content is set, which is why
        // it is done here on the freshly created dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.shipmentCodeText?.text = shipmentDetails?.code
        // The remaining cash is formatted as a price inside a colored font tag and rendered as
        // HTML; the !! chain throws if any payment level is missing.
        CommonUtils.setHtmlText("${getString(R.string.remain_shipment_cash)} :<font color='#5044b8'>${
            CommonUtils.formatPrice(shipmentDetails.payment!!.shipment!!.shipment_payment!!.remaining_cash,
            requireContext())}</font>",binding.remainCashText)
        observeViewModel()
        setupListeners()
    }

    private fun setupListeners() {
        binding?.confirmChangeButton?.setOnClickListener {
            onDeliverClick(it)

        }
        binding?.collectedCashEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int){
                // Confirm is enabled only when the cash field is non-empty and the checkbox is
                // checked. The comment watcher and the checkbox listener also set isEnabled, so
                // whichever fires last decides the state.
                if (s.length>0 && binding?.collectedCashCheckBox?.isChecked == true){
                    binding?.confirmChangeButton?.isEnabled= true
                }else{
                    binding?.confirmChangeButton?.isEnabled= false
                }

                // A lone dot flags an error and leaves the difference text unchanged.
                if (s.toString()==".") {
                    binding?.collectedCashEditText?.error = "Please enter a valid number"
                }else {
                    // The difference is entered cash minus remaining cash: entering 120 against
                    // 100 remaining shows 20, while empty or unparsable text counts as 0 and shows
                    // -100.
                    var value = 0.0
                    if (s.length>0) {
                        value = s.toString().toDoubleOrNull() ?: 0.0
                    }

                    CommonUtils.setHtmlText("${getString(R.string.cash_diffrence)} :${CommonUtils.formatPrice(value-shipmentDetails.payment!!.shipment!!.shipment_payment!!.remaining_cash!!,requireContext())}",
                        binding.cashDifferenceText
                    )
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {}
            override fun afterTextChanged(s: Editable) { }
        })
        binding?.commentEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int){
                // Enables confirm once the comment exceeds 15 characters, without checking the
                // cash field or the checkbox.
                if (s.length>15 ){
                    binding?.confirmChangeButton?.isEnabled= true
                }else{
                    binding?.confirmChangeButton?.isEnabled= false
                }

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {}
            override fun afterTextChanged(s: Editable) { }
        })
        binding?.collectedCashCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && binding?.collectedCashEditText?.text?.isNotEmpty() == true){
                    binding?.confirmChangeButton?.isEnabled= true
                }else{
                    binding?.confirmChangeButton?.isEnabled= false
                }
        }
    }

    private fun onDeliverClick(view: View) {
        if (ConnectivityReceiver.isConnected(hostContext)){
            // Unparsable or empty cash stops here with a field error, so no status change is sent.
            val collectedCash = binding?.collectedCashEditText?.text.toString().toDoubleOrNull()
            if (collectedCash == null) {
                binding?.collectedCashEditText?.error = "Please enter a valid number"
                return
            }
            // An empty comment is sent as null rather than as an empty string.
            if (binding?.commentEditText?.text.toString().isEmpty()){
                viewModel.changeShipmentStatus(
                    shipmentDetails.id, "delivered",  collectedCash,null,null
                )
            }else{
                viewModel.changeShipmentStatus(
                    shipmentDetails.id, "delivered",  collectedCash,null,binding?.commentEditText?.text.toString()
                )
            }
        }else
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT)
                .show()
    }
    private fun observeViewModel() { viewModel.apply {

         // Both observers are bound to the fragment's lifecycle. Only a status equal to
         // "delivered" closes the sheet; other statuses leave it open.
         shipmentStatus.observe(this@ShipmentDeliveryDialog, Observer {

             if (it.status == "delivered"){
                 dismiss()

             }


         })
         // An error locks the cash inputs and the confirm button and brings up the comment field;
         // typing more than 15 characters there re-enables confirm through the comment watcher.
         statusError.observe(this@ShipmentDeliveryDialog, Observer {
             binding?.errorDetectedText?.setText(it.resolve(requireContext()))
             binding?.commentEditText?.setVisibility( View.VISIBLE)
             binding?.errorDetectedText?.setVisibility( View.VISIBLE)
             binding?.confirmChangeButton?.setEnabled(false)
             binding?.collectedCashCheckBox?.setEnabled(false)
             binding?.collectedCashEditText?.setEnabled(false)
             // expand the sheet so the comment field is fully visible
             var bottomSheet = (dialog as BottomSheetDialog)
                 .findViewById<View>(com.instabug.all.R.id.design_bottom_sheet) as FrameLayout
             var bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
             bottomSheetBehavior.state= BottomSheetBehavior.STATE_EXPANDED
             binding?.commentEditText?.requestFocus()
         })
     }
    }
    companion object {
        val TAG = "ShipmentDeliveryDialog"
        private const val ARG_SHIPMENT_DETAILS = "SHIPMENT_DETAILS"
        /**
         * Places the shipment in the arguments bundle, which the fragment keeps across recreation
         * and onCreate reads back.
         */
        fun newInstance(shipmentDetails: ShipmentDetails) =
            ShipmentDeliveryDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SHIPMENT_DETAILS,shipmentDetails)
                }
            }
            }
}
