/*
 * Shows a list of status choices for one shipment and applies the one the user confirms. The
 * choices depend on the user's role and on an assign type passed in arguments, and are shown in a
 * two-column grid. onCreate must read the arguments before onViewCreated builds the list. Tapping
 * an item marks it as the only selected one and enables confirm unless it matches the current
 * status. Confirm checks connectivity, then opens a follow-up dialog for "delivered" or
 * "cancelled", or asks the activity-scoped view model to change the status, whose errors appear as
 * toasts.
 */
package shipment.delivery

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.binding2.ShipmentChangeDialogBinding
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.featureflags2.FeatureFlagClient
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.shipment.model.LocalizedText
import app.viewmodel.session.SessionViewModel as UserRoleViewModel
import app.shipment2.ShipmentViewModel as ShipmentStatusViewModel
import app.base2.BaseBindingDialogFragment as BindingDialogFragment

/**
 * Dialog that lets the user pick a new status for a shipment.
 */
class ShipmentChangeStatusDialog :
    BindingDialogFragment<ShipmentChangeDialogBinding>(),
    ChangeStatusRecyclerAdapter.OnChangeStatusClickListener {



    /**
     * Read from arguments in onCreate, so it is set before any view code uses it.
     */
    lateinit var shipmentDetails: ShipmentDetails
    /**
     * Assigned only when an item is tapped, and read by the confirm handler to choose what confirm
     * does.
     */
    lateinit var selectedChangeStatus: ChangeStatus
    private lateinit var changeStatusRecyclerAdapter: ChangeStatusRecyclerAdapter
    /**
     * Filled once by loadChangeStatuses and handed to the adapter as the same list, so changes to
     * isSelected here show once the adapter is notified.
     */
    private var changeStatuses = ArrayList<ChangeStatus>()
    /**
     * Replaced in onCreate; loadChangeStatuses handles 0, 1 and 2, and any other value adds no
     * choices for users who are neither supplier nor admin.
     */
    private var assignType: Int = 3

 private val lazyService: FeatureFlagClient by inject()

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ShipmentChangeDialogBinding = ShipmentChangeDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or this key are missing; newInstance always puts both.
        shipmentDetails = arguments?.getParcelable<ShipmentDetails>("SHIPMENT_DETAILS")!!
        // Bundle.getInt gives 0 for a missing key, so this throws only when the arguments
        // themselves are null.
        assignType = arguments?.getInt(ASSIGN_TYPE_KEY)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog's content is set, which is why it is done
        // here on the new dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViewModels()
    }


    /**
     * position indexes changeStatuses directly because the adapter shows this same list in the
     * same order.
     */
    override fun onChangeStatusSelected(position: Int, view: View) {
        selectedChangeStatus = changeStatuses[position]
        
        // For example, a shipment currently "confirmed" with "confirmed" tapped leaves confirm
        // disabled.
        if (shipmentDetails.current_status.equals(selectedChangeStatus.name)) {
            binding.confirmChangeButton.isEnabled = false
        } else {
            binding.confirmChangeButton.isEnabled = true
        }

        
        // Clearing every flag first means only the tapped item stays selected.
        changeStatuses.forEach {
            it.isSelected = false
        }
        changeStatuses[position].isSelected = true

        changeStatusRecyclerAdapter.notifyDataSetChanged()
    }



    /**
     * Resolves the text against the current context, so it can only run while the fragment is
     * attached.
     */
    private fun createResultObserver(): Observer<LocalizedText> {
        return Observer { it ->
            val message = it.resolve(requireContext())
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initViews() {
        // Initialize any additional views here
    }

    private fun setupViewModels() {
        loadChangeStatuses()

        val changeStatusViewModel: ShipmentStatusViewModel = getActivityViewModel()
        
        // The observer is tied to this fragment's lifecycle and stops receiving updates once the
        // fragment is destroyed.
        changeStatusViewModel.statusError.observe(this, createResultObserver())

        binding.confirmChangeButton.setOnClickListener { _ ->
            onStatusButtonClick()
        }
    }



    private fun onStatusButtonClick() {
        if (ConnectivityReceiver.isConnected(requireContext())) {
            // "delivered" and "cancelled" each open their own dialog and close this one. Any other
            // status goes straight to changeShipmentStatus with three trailing nulls, and this
            // dialog stays open.
            when(selectedChangeStatus.name) {
                "delivered" -> {
                    ShipmentDeliveryDialog.newInstance(shipmentDetails).show(parentFragmentManager, ShipmentDeliveryDialog.TAG)
                    dismiss()
                }
                "cancelled" -> {
                    CancelShipmentDialog.newInstance(shipmentDetails).show(parentFragmentManager, CancelShipmentDialog.TAG)
                    dismiss()
                }
                else -> {
                    val changeStatusViewModel: ShipmentStatusViewModel = getActivityViewModel()
                    changeStatusViewModel.changeShipmentStatus(shipmentDetails.id, selectedChangeStatus.name, null, null, null)
                }
            }
        } else {
            // When offline, the user only gets a toast and no status is sent.
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Each branch numbers its ids from 0, so an id matches the item's position in the list.
     */
    private fun loadChangeStatuses() {
        binding.shipmentCode.text = shipmentDetails.code
        val userViewModel: UserRoleViewModel = getViewModel()
        val currentUserRole = userViewModel.getUserRole()

        // Suppliers get only the three preparation stages.
        if (currentUserRole.isAnySupplier ) {
            changeStatuses.add(ChangeStatus(0, "confirmed", false))
            changeStatuses.add(ChangeStatus(1, "under_preparation", false))
            changeStatuses.add(ChangeStatus(2, "ready_for_delivery", false))
        } else if(currentUserRole.isAdmin|| currentUserRole.isAnySupplier){
            changeStatuses.add(ChangeStatus(0, "confirmed", false))
            changeStatuses.add(ChangeStatus(1, "under_preparation", false))
            changeStatuses.add(ChangeStatus(2, "ready_for_delivery", false))
            changeStatuses.add(ChangeStatus(3, "on_the_way", false))
            changeStatuses.add(ChangeStatus(4, "delivered", false))
            // Cancelling is offered only while the shipment is not already delivered.
            if(shipmentDetails.current_status != "delivered") {
                changeStatuses.add(ChangeStatus(5, "cancelled", false))
            }

        } else {
            // For other roles: 1 gives the preparation stages, 2 the two delivery stages, and 0
            // all five stages without cancel.
            when (assignType) {
                1 -> {
                    changeStatuses.add(ChangeStatus(0, "confirmed", false))
                    changeStatuses.add(ChangeStatus(1, "under_preparation", false))
                    changeStatuses.add(ChangeStatus(2, "ready_for_delivery", false))
                }
                2 -> {
                    changeStatuses.add(ChangeStatus(0, "on_the_way", false))
                    changeStatuses.add(ChangeStatus(1, "delivered", false))
                }
                0 -> {
                    changeStatuses.add(ChangeStatus(0, "confirmed", false))
                    changeStatuses.add(ChangeStatus(1, "under_preparation", false))
                    changeStatuses.add(ChangeStatus(2, "ready_for_delivery", false))
                    changeStatuses.add(ChangeStatus(3, "on_the_way", false))
                    changeStatuses.add(ChangeStatus(4, "delivered", false))
                }
            }
        }
        // The adapter is built only after the list is filled.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        changeStatusRecyclerAdapter = ChangeStatusRecyclerAdapter(this, changeStatuses)
        binding.statusList.layoutManager = GridLayoutManager(context, 2)
        binding.statusList.adapter = changeStatusRecyclerAdapter
    }


    companion object {
        const val DIALOG_TAG = "ShipmentChangeStatusDialog"
        /**
         * Kept private and exposed through getAssignTypeKey, so newInstance and onCreate use the
         * same key.
         */
        private const val ASSIGN_TYPE_KEY = "ASSIGN_TYPE"
        /**
         * Tag to be used when showing dialog
         */
        fun getTag(): String {
            return DIALOG_TAG
        }

        fun getAssignTypeKey(): String {
            return ASSIGN_TYPE_KEY
        }

        /**
         * Stores both arguments that onCreate reads, so the dialog should be created through this
         * method.
         */
        fun newInstance(shipmentDetails: ShipmentDetails,assignType: Int): ShipmentChangeStatusDialog {
            val fragment = ShipmentChangeStatusDialog()
            fragment.arguments = Bundle().apply {
                putParcelable("SHIPMENT_DETAILS", shipmentDetails)
                putInt(getAssignTypeKey(), assignType)
            }
            return fragment
        }

    }
}
