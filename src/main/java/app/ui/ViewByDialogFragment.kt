/*
 * Bottom sheet that edits the stored list type kept in ListTypePrefs.type. It preselects the
 * stored value and hides the orders option for suppliers. It shows the confirm and cancel buttons
 * only while the selection differs from the stored value. Confirming writes the new type and posts
 * a refresh flag to the activity-scoped StatsViewModel, so the host screen reloads after the
 * dismiss.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.base2.BaseBottomSheetFragment
import app.binding2.ViewByDialogBinding
import app.common.ListTypePrefs
import app.viewmodel.session.SessionViewModel
import viewmodel.StatsViewModel
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Lets the user choose whether the list shows orders or shipments.
 * The orders option is hidden for suppliers.
 */
class ViewByDialogFragment : BaseBottomSheetFragment<ViewByDialogBinding>() {

    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewByDialogBinding =
        ViewByDialogBinding::inflate

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewByDialogBinding
        get() = inflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // List type: 0 = orders, 1 = shipments
        when (ListTypePrefs.type) {
            0 -> binding.viewByRadioGroup.check(R.id.orderRadioBtn)
            1 -> binding.viewByRadioGroup.check(R.id.shipmentsRadioBtn)
        }
        val userRole = getViewModel<SessionViewModel>().userRole
        // Hiding only affects visibility. A supplier whose stored type is 0 still has the hidden
        // orders button checked.
        if (userRole.isAnySupplier()) {
            binding.orderRadioBtn.visibility = View.GONE
        } else {
            binding.orderRadioBtn.visibility = View.VISIBLE
        }
        // The listener is attached after the initial check, so preselection doesn't toggle the
        // button panel.
        binding.viewByRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChanged(group, checkedId)
        }
        binding.btnCancel.setOnClickListener { onCloseClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.orderRadioBtn -> {
                // For example, with a stored type of 1, tapping orders shows the panel, and
                // tapping shipments again hides it.
                if (ListTypePrefs.type == 0) {
                    binding.confirmChangeBtnsLinear.visibility = View.GONE
                } else {
                    binding.confirmChangeBtnsLinear.visibility = View.VISIBLE
                }
            }

            R.id.shipmentsRadioBtn -> {
                if (ListTypePrefs.type == 1) {
                    binding.confirmChangeBtnsLinear.visibility = View.GONE
                } else {
                    binding.confirmChangeBtnsLinear.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // If nothing is checked, the type stays as it was, but the refresh is still posted.
        when (binding.viewByRadioGroup.checkedRadioButtonId) {
            R.id.orderRadioBtn -> ListTypePrefs.type = 0
            R.id.shipmentsRadioBtn -> ListTypePrefs.type = 1
        }
        // The activity scope lets the host observe the flag after this fragment is gone. postValue
        // delivers the value on the main thread.
        getActivityViewModel<StatsViewModel>().refreshState.postValue(true)
        dismiss()
    }

    companion object {
        private const val TAG = "ViewByDialog"
        val tag: String get() = TAG

        fun newInstance(): ViewByDialogFragment = ViewByDialogFragment().apply {
            // An empty bundle still makes arguments non-null.
            arguments = Bundle()
        }
    }
}
