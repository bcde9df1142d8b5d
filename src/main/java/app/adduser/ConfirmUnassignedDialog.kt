/*
 * Shows a bottom-anchored dialog that asks the user to confirm unassigning a shipment. newInstance
 * packs the shipment id and role into the fragment arguments, and onAttach reads them back, so
 * instances must come from newInstance. On confirm, when the device is online, it passes both
 * values to the activity-scoped RoleUserViewModel and closes; offline, it shows a toast and stays
 * open.
 */
package app.adduser

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import app.base2.BaseBindingDialogFragment
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.R
import app.binding2.ConfirmDialogBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import roleassign.RoleUserViewModel

class ConfirmUnassignedDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {
    private var shipmentId = 0
    /**
     * Placeholder until onAttach replaces it with the ROLE argument.
     */
    private var role = "Shopper"

    companion object {
        private val TAG = "ConfirmUnassignedDialog"
        fun getTag(): String = TAG

        fun newInstance(
            shipmentId: Int,
            assignRole: String
        ): ConfirmUnassignedDialog {
            val dialog = ConfirmUnassignedDialog()
            val args = Bundle()
            args.apply {
                // These keys must match the ones read in onAttach.
                putInt("SHIPMENT_ID", shipmentId)
                putString("ROLE", assignRole)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ConfirmDialogBinding =
        ConfirmDialogBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires arguments from newInstance; the non-null assertions throw if the bundle or the
        // ROLE string is absent.
        this.shipmentId = arguments!!.getInt("SHIPMENT_ID")
        this.role = arguments!!.getString("ROLE")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog_2)
    }

    override fun onStart() {
        super.onStart()

        val animStyle = R.style.DialogAnimation
        // Window settings go in onStart because the dialog and its window exist by then.
        dialog!!.window!!.attributes.windowAnimations = animStyle
        dialog!!.window!!.setGravity(Gravity.BOTTOM)

        // The attributes are edited here and applied again with setAttributes so the full-width,
        // wrap-height size takes effect.
        val wlp: WindowManager.LayoutParams = dialog!!.getWindow()!!.getAttributes()


        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Transparent window background lets the layout's own background and shape show.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setAttributes(wlp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.confirmTitleTxt.setText(R.string.confirm_unassigned)
        // Hides the row of change buttons in the shared confirm layout.
        binding.confirmChangeBtnsLinear.visibility = View.GONE
        binding.btnCancel.setOnClickListener { onCancelClicked(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // With no context, after detach, the click does nothing.
        context?.let {
            if (ConnectivityReceiver.isConnected(it)) {
                // Resolves the ViewModel scoped to the host activity, not to this dialog.
                val model: RoleUserViewModel by activityViewModel()
                model.unAssignShipment(role, shipmentId)
                dismiss()
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.label_no_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
