/*
 * Bottom-sheet dialog that collects a name and phone number for a new user of a given role at a
 * branch, and submits them through a view model shared with the host activity. newInstance packs
 * the branch id, role and branch name into arguments, and onAttach reads them back. onViewCreated
 * then subscribes to view-model events before setting labels and listeners. The confirm button
 * checks the name, then the phone, then connectivity, and calls addNewRoleUser only when all three
 * pass. Results come back as toasts from the observers, and the phone field reformats itself on
 * every edit.
 */
package app.adduser

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base2.BaseBottomSheetFragment
import roleassign.RoleUserViewModel
import app.common.CommonUtils
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.R
import app.binding2.AddRoleUserDialogBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddRoleUserDialog() : BaseBottomSheetFragment<AddRoleUserDialogBinding>() {
    companion object {
        val TAG = "AddRoleUserDialog"

        /**
         * The argument keys written here must match the ones read in onAttach, and the role should
         * be "Shopper" or "Driver" for updateLabels to set a title.
         */
        fun newInstance(shipmentBranch: Int, branchName: String, assignRole: String): AddRoleUserDialog {
            val dialog = AddRoleUserDialog()
            val args = Bundle()
            args.putInt("SHIPMENT_BRANCH", shipmentBranch)
            args.putString("ROLE", assignRole)
            args.putString("SHIPMENT_BRANCH_NAME", branchName)
            dialog.arguments = args
            return dialog
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AddRoleUserDialogBinding =
        AddRoleUserDialogBinding::inflate
    /**
     * The view model is scoped to the activity, so this dialog and other fragments of the same
     * activity share one instance and its events.
     */
    private val viewModel by activityViewModel<RoleUserViewModel>()

    private var shipmentBranch = 0
    /**
     * These defaults are replaced in onAttach before any view exists.
     */
    private var role = "Shopper"
    private var branchName = ""
    private fun observeViewModel() {
        // The observers are registered in onViewCreated, so each event type shows a toast while
        // this dialog's lifecycle is active.
        viewModel.addSuccess.observe(this) { success: Boolean ->
            if (success) {
                Toast.makeText(requireActivity(), R.string.driver_added, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        viewModel.toastEvent.observe(this) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.messageResIdEvent.observe(this) { messageResId ->
            Toast.makeText(requireActivity(), messageResId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupListeners() {
        updateLabels()
        binding.confirmButton.setOnClickListener {
            // Earlier errors are cleared first, so that only the first failing check is shown
            // after each click.
            binding.userNameTxt.error = null
            binding.mobileInput.error = null
            if (binding.userNameTxt.text.isEmpty()) {
                // On API level 25 and below the message appears as a toast instead of an error on
                // the field.
                if (Build.VERSION.SDK_INT <= 25) {
                    Toast.makeText(requireActivity(), R.string.label_required, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    binding.userNameTxt.error = getString(R.string.label_required)
                }
            } else if (!CommonUtils.isValidPhoneNumber(
                    CommonUtils.digitsOnly(binding.mobileInput.text.toString())
                )
            ) {
                if (Build.VERSION.SDK_INT <= 25) {
                    Toast.makeText(requireActivity(), R.string.invalid_phone, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    binding.mobileInput.error = getString(R.string.invalid_phone)
                }
            } else if (ConnectivityReceiver.isConnected(hostContext)) {
                // The number is sent as digits only, so the formatting added by the text watcher
                // never reaches the view model.
                viewModel.addNewRoleUser(
                    role,
                    binding.userNameTxt.text.toString(),
                    CommonUtils.digitsOnly(binding.mobileInput.text.toString()),
                    shipmentBranch
                )
            } else {
                Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Remove listener to prevent infinite loop
                binding.mobileInput.removeTextChangedListener(this)
                try {
                    // If formatting throws NumberFormatException, the text stays as typed and the
                    // listener is still re-added below.
                    val formattedPhone = CommonUtils.formatPhoneNumber(s.toString())
                    binding.mobileInput.setText(formattedPhone)
                    // The cursor is moved to the end so that typing continues after the last
                    // character once setText has replaced the content.
                    binding.mobileInput.setSelection(binding.mobileInput.text.length)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                //re-add listener
                binding.mobileInput.addTextChangedListener(this)
            }
        })
    }

    private fun updateLabels() {
        binding.subtitleText.text = getString(R.string.branch) + " :" + branchName
        // Any role other than "Shopper" or "Driver" leaves the layout's own title and hints in
        // place, with only the subtitle set.
        when (role) {
            "Shopper" -> {
                binding.titleText.text = getString(R.string.add_shopper)
                binding.userNameTxt.hint = getString(R.string.shopper_name)
                binding.mobileInput.hint = getString(R.string.shopper_phone)
            }

            "Driver" -> {
                binding.userNameTxt.hint = getString(R.string.driver_name)
                binding.mobileInput.hint = getString(R.string.driver_phone)
                binding.titleText.text = getString(R.string.add_driver)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        shipmentBranch = requireArguments().getInt("SHIPMENT_BRANCH")
        // Both strings are forced non-null, so a dialog created without newInstance's arguments
        // throws here.
        role = requireArguments().getString("ROLE")!!
        branchName = requireArguments().getString("SHIPMENT_BRANCH_NAME")!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are attached first, and then the labels and listeners, which both need the
        // binding that exists by this point.
        observeViewModel()
        setupListeners()
    }
}
