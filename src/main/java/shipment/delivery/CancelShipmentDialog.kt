/*
 * Lets the user pick a cancellation reason for one shipment, then cancels it through a two-step
 * confirmation. The shipment comes in through the fragment arguments set by newInstance. Reasons
 * are loaded from the activity-scoped ShipmentViewModel once the view exists, and clicks in the
 * reason list record the chosen id. Confirm first asks the view model to recalculate the order,
 * and that result opens a confirmation dialog whose accept action sends the status change to
 * "cancelled". The sheet closes when that status comes back, when an error message is shown, or
 * when there is no connection.
 */
package shipment.delivery

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import app.order.dialogs.ShipmentCancelConfirmDialog
import app.shipment2.ShipmentViewModel
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.binding2.CancelShipmentDialogBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.shipment.model.LocalizedText

class CancelShipmentDialog :
    BaseBottomSheetFragment<CancelShipmentDialogBinding>(),
    ReasonSegmentAdapter.OnItemClickListener {

    /**
     * Read from the arguments in onCreate; the !! there fails if the dialog was not created
     * through newInstance.
     */
    lateinit var shipmentDetails: ShipmentDetails
    private lateinit var singleRadioAdapter: ReasonSegmentAdapter
    private var reasons: ArrayList<Any>? = null
    /**
     * Stays 0 until a reason is clicked; the same id is sent both to the recalculation and to the
     * final status change.
     */
    private var selectedReasonId: Int = 0
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> CancelShipmentDialogBinding = CancelShipmentDialogBinding::inflate

    /**
     * This is the host activity's view model instance, not one owned by this dialog.
     */
    private val viewModel: ShipmentViewModel by activityViewModel<ShipmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shipmentDetails = arguments?.getParcelable<ShipmentDetails>(SHIPMENT_DETAILS)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        binding.shipmentCodeTxt.text = shipmentDetails.code
        observeViewModel()
        bindClickListeners()
        // Reasons are requested only with a connection; without one the sheet closes at once,
        // since nothing could be chosen.
        if (ConnectivityReceiver.isConnected(hostContext))
            viewModel.loadCancelReasons()
        else {
            Toast.makeText(
                requireActivity(),
                R.string.label_no_connection,
                Toast.LENGTH_SHORT,
            ).show()
            dismiss()
        }
    }

    private fun bindClickListeners() {
        // Recalculation comes first; the cancel itself is sent only after the user accepts the
        // dialog opened from recalculateResult.
        binding.btnConfirmChange.setOnClickListener {
            if (ConnectivityReceiver.isConnected(hostContext))
                viewModel.recalculateOrder(
                    shipmentDetails.order!!.id,
                    shipmentDetails.id,
                    selectedReasonId
                )
            else
                (Toast.makeText(
                    requireActivity(),
                    R.string.label_no_connection,
                    Toast.LENGTH_SHORT,
                ).show())
        }
        binding.btnBack.setOnClickListener { dismiss() }
    }

    /**
     * Used for status errors: the localized text is resolved against the current context and
     * shown, and then the sheet is closed.
     */
    private fun showResult(result: LocalizedText) {
        val message = result.resolve(requireContext())
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        this.dismiss()
    }

    private fun requestCancel() {
        viewModel.changeShipmentStatus(
            shipmentDetails.id,
            STATUS_CANCELLED,
            null,
            selectedReasonId,
            null
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDestroy()
    }

    private fun observeViewModel() {

        viewModel.statusError.observe(this) { result ->
            showResult(result)
        }
        viewModel.shipmentStatus.observe(this) { status ->
            if (status.status == STATUS_CANCELLED) this.dismiss()
        }
        // Each emission rebuilds the list and creates a new adapter, which drops any earlier
        // selection.
        viewModel.cancelReasons.observe(this) { data ->
            reasons = arrayListOf()
            reasons!!.addAll(data)
            singleRadioAdapter = ReasonSegmentAdapter(this, reasons!!)
            binding.rvReasons.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            binding.rvReasons.adapter = singleRadioAdapter
        }

        // Confirming the recalculated order cancels the shipment with the chosen reason
        viewModel.recalculateResult.observe(viewLifecycleOwner) { text ->
            ShipmentCancelConfirmDialog.newInstance(
                recalculateOrderModel = text,
                shipmentCode = shipmentDetails.code,
                onConfirm = {
                    requestCancel()
                }
            ).show(
                childFragmentManager,
                ""
            )
        }
    }


    /**
     * Keeps a single selection by clearing every reason before marking the clicked one, so
     * clicking position 2 after position 0 leaves only 2 selected and its id in selectedReasonId.
     */
    override fun onItemClick(position: Int, view: View) {
        binding.btnConfirmChange.isEnabled = true
        reasons!!.forEach { (it as Reason).isSelected = false }
        val reason = reasons!![position] as Reason
        reason.isSelected = true
        selectedReasonId = reason.id
        singleRadioAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val SHIPMENT_DETAILS = "SHIPMENT_DETAILS"
        private const val STATUS_CANCELLED = "cancelled"
        val TAG = "CancelShipmentDialog"

        /**
         * Stores the shipment as a parcelable argument so that onCreate can read it back.
         */
        fun newInstance(shipmentDetails: ShipmentDetails): CancelShipmentDialog {
            return CancelShipmentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(SHIPMENT_DETAILS, shipmentDetails)
                }
            }
        }
    }
}
