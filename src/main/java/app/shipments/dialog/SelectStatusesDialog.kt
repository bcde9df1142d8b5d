/*
 * A bottom sheet that lets the user toggle order statuses in a two-column grid and then returns
 * the chosen names. onCreate builds one ChangeStatus per registry name and marks it selected when
 * that name was passed in. The adapter is given the same statuses list, and each tap flips one
 * entry's flag and redraws the list. On confirm, the selected names are posted to the
 * activity-scoped BranchShipmentViewModel, which is how the caller receives them, and the sheet
 * dismisses itself.
 */
package app.shipments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseBottomSheetFragment
import app.binding2.SelectStatusDialogBinding
import app.common.OrderStatusRegistry
import app.presentation.branches.BranchShipmentViewModel
import shipment.delivery.ChangeStatus
import shipment.delivery.ChangeStatusRecyclerAdapter
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class SelectStatusesDialog : BaseBottomSheetFragment<SelectStatusDialogBinding>(),
    ChangeStatusRecyclerAdapter.OnChangeStatusClickListener {

    companion object {
        fun newInstance(selectedStatuses: ArrayList<String>) = SelectStatusesDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(selectedStatusesKey, selectedStatuses)
            }
        }
        val dialogTag = "SelectStatusesDialog"
        val selectedStatusesKey = "SELECTED_STATUSES"
    }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SelectStatusDialogBinding =
        SelectStatusDialogBinding::inflate
    private lateinit var statusesAdapter: ChangeStatusRecyclerAdapter

    private val statuses = arrayListOf<ChangeStatus>()

    /**
     * Walks the registry, not the input. For example, registry [A, B, C] with input [C] gives A
     * off, B off, C on, and any input name not in the registry is dropped.
     */
    private fun populateStatuses(list: ArrayList<String>) {
        for (status in OrderStatusRegistry.getStatusNames()) {
            if (list.contains(status)) {
                statuses.add(ChangeStatus(0, status, true))
            } else {
                statuses.add(ChangeStatus(0, status, false))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the sheet was created without newInstance.
        val selectedStatuses = arguments?.getStringArrayList(selectedStatusesKey)!!
        populateStatuses(selectedStatuses)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Remove title bar
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
    }

    private fun setupListeners() {
        // Must run before the confirm button can be pressed, because onChangeStatusSelected uses
        // the lateinit statusesAdapter.
        setupRecyclerView()

        binding.btnConfirmChange.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    private fun onSubmitClicked(view: View) {
        // Names are collected in registry order, whatever order the user tapped them in.
        val selectedStatuses = arrayListOf<String>()
        statuses.forEach {
            if (it.isSelected == true) {
                selectedStatuses.add(it.name)
            }
        }
        // Uses the activity's ViewModel so the owning screen can observe the result after this
        // fragment is gone.
        getActivityViewModel<BranchShipmentViewModel>().stringListEvent.postValue(selectedStatuses)
        dismiss()
    }

    private fun setupRecyclerView() {
        statusesAdapter = ChangeStatusRecyclerAdapter(this, statuses)
        binding.rvStatuses.layoutManager = GridLayoutManager((context), 2)
        binding.rvStatuses.adapter = statusesAdapter
    }

    private fun initViews() {

    }

    /**
     * The position comes from the adapter and indexes the same statuses list it was given.
     */
    override fun onChangeStatusSelected(position: Int, view: View) {
        if (statuses[position].isSelected) {
            statuses[position].isSelected = false
        } else {
            statuses[position].isSelected = true
        }
        // Redraws every row even though only one entry changed.
        statusesAdapter.notifyDataSetChanged()
    }
}
