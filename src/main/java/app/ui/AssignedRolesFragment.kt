/*
 * Shows one shipment's code with its shopper and driver labels, and lets admins open the screen
 * that changes either role. newInstance stores the shipment and user role in the arguments bundle.
 * onAttach reads the shipment back into shipmentData, and onViewCreated wires the click rows and
 * fills the labels. The host later calls assignRole with the outcome, which changes shipmentData
 * in place and redraws the labels, so shipmentData is the only state the fragment keeps.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import app.binding2.AssignedRolesDialogBinding
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.datacore.data.model.UserRole
import com.pelnero.operation.R
import com.pelnero.operation.ui.assignRoles.AssignRolesActivity
import app.extras.IntentExtras
import app.intents.ActivityIntents

/**
 * Shows the shipment's current shopper and driver and lets an admin open
 * [AssignRolesActivity] to change them.
 */
class AssignedRolesFragment :
    BaseBottomSheetFragment<AssignedRolesDialogBinding>() {

    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> AssignedRolesDialogBinding =
        AssignedRolesDialogBinding::inflate

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AssignedRolesDialogBinding get() =
        inflater

    lateinit var shipmentData: ShipmentData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both `!!` throw when the fragment was not built by newInstance. The key must match the
        // one newInstance writes. Because shipmentData is lateinit, calling assignRole before
        // attach throws UninitializedPropertyAccessException.
        shipmentData = arguments!!.getParcelable<ShipmentData>("SHIPMENT_DATA")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
    }

    private fun setupButtons() {
        // A missing role gives null through the nullable cast, so no click listeners are set. For
        // non-admins the rows only display labels.
        val userRole =
            arguments?.getSerializable("user_role") as UserRole?
        if (userRole != null && userRole.isAdmin) {
            binding.assignedShopperLL.setOnClickListener { openShopperAssignment(it) }
            binding.assignedDriverLL.setOnClickListener { openDriverAssignment(it) }
        }
        bindRoleLabels()
    }

    /**
     * Sends the current shopper, driver and branch ids, with 0 standing in for any that are
     * absent. SHIPMENT_ID uses `!!`, so a shipment without an id throws here. The ROLE value is
     * the same string that assignRole matches on.
     */
    private fun openShopperAssignment(view: View) {
        requireActivity().startActivity(
            ActivityIntents.createIntent(
                requireActivity(),
                AssignRolesActivity::class.java,
                IntentExtras.of("SHIPMENT_BRANCH_NAME", if (shipmentData.branch != null) shipmentData.branch!!.name else ""),
                IntentExtras.of("SHIPMENT_SHOPPER", shipmentData.shopper?.id ?: 0),
                IntentExtras.of("SHIPMENT_DRIVER", shipmentData.driver?.id ?: 0),
                IntentExtras.of("SHIPMENT_ID", shipmentData.id!!),
                IntentExtras.of("SHIPMENT_BRANCH", shipmentData.branch?.id ?: 0),
                IntentExtras.of("ROLE", "Shopper"),
            )
        )
    }

    /**
     * Sends the same extras as openShopperAssignment, except that ROLE is "Driver".
     */
    private fun openDriverAssignment(view: View) {
        requireActivity().startActivity(
            ActivityIntents.createIntent(
                requireActivity(),
                AssignRolesActivity::class.java,
                IntentExtras.of("SHIPMENT_BRANCH_NAME", if (shipmentData.branch != null) shipmentData.branch!!.name else ""),
                IntentExtras.of("SHIPMENT_SHOPPER", shipmentData.shopper?.id ?: 0),
                IntentExtras.of("SHIPMENT_DRIVER", shipmentData.driver?.id ?: 0),
                IntentExtras.of("SHIPMENT_ID", shipmentData.id!!),
                IntentExtras.of("SHIPMENT_BRANCH", shipmentData.branch?.id ?: 0),
                IntentExtras.of("ROLE", "Driver"),
            )
        )
    }

    private fun bindRoleLabels() {
        binding.shipmentCodeTxt.text = shipmentData.code
        val shopper = shipmentData.shopper
        // A user counts as assigned only when it has a phone, so a user whose user_phone is null
        // shows the "assign" text. For example, shopper username "u1" with a phone gives the
        // change_shopper string followed by " (u1)".
        if (shopper != null && shopper.user_phone != null) {
            binding.assignedShopperTxt.text =
                getString(R.string.change_shopper) + " (" + shopper.username + ")"
        } else {
            binding.assignedShopperTxt.setText(R.string.assign_shopper)
        }
        val driver = shipmentData.driver
        if (driver != null && driver.user_phone != null) {
            binding.assignedDriverTxt.text =
                getString(R.string.change_driver) + " (" + driver.username + ")"
        } else {
            binding.assignedDriverTxt.setText(R.string.assign_driver)
        }
    }

    /**
     * Sets the new shopper or driver when [shipmentId] is this shipment's id
     * and refreshes the labels.
     */
    fun assignRole(assignedType: String, user: RoleUser?, shipmentId: Int) {
        // Results that belong to another shipment are ignored, so a stale callback can't overwrite
        // this one.
        if (shipmentData.id != shipmentId) return
        // An unknown assignedType changes nothing but still redraws the labels. A null user clears
        // the role, and the label goes back to the "assign" text.
        when (assignedType) {
            "Shopper" -> shipmentData.shopper = user
            "Driver" -> shipmentData.driver = user
        }
        bindRoleLabels()
    }

    companion object {
        private const val TAG = "AssignedRolesFragment"
        val tag: String get() = TAG

        fun newInstance(
            shipmentData: ShipmentData,
            userRole: UserRole,
        ): AssignedRolesFragment = AssignedRolesFragment().apply {
            // These keys must match the ones read in onAttach and setupButtons.
            arguments = Bundle().apply {
                putParcelable("SHIPMENT_DATA", shipmentData)
                putSerializable("user_role", userRole)
            }
        }
    }
}
