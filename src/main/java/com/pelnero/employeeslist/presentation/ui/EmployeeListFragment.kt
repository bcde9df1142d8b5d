/*
 * Shows the employees for a task and lets the user pick one to return to the calling activity.
 * onViewCreated passes the task id and type from the arguments to the view model and sets the
 * titles. It then collects the view model's state flow, which drives the list, progress and error
 * views. Tapping an employee records the selection and enables submit. Submit sends the chosen
 * employee id back as the activity result and finishes.
 */
package com.pelnero.employeeslist.presentation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.employees.EmployeeListAdapter
import app.employees.state.EmployeeState
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.shipment.model.LocalizedText
import com.pelnero.employeesList.databinding.FragmentEmployeesListBinding
import app.employee.Employee
import employees.Strings
import employeeslist.viewmodel.EmployeeListViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickup.model.TaskType

internal class EmployeeListFragment : BaseViewModelFragment<EmployeeListViewModel, FragmentEmployeesListBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) ->
    FragmentEmployeesListBinding =
        FragmentEmployeesListBinding::inflate

    private var adapter: EmployeeListAdapter? = null

    /**
     * Resolved from Koin on first use, which happens when the confirm dialog opens.
     */
    private val dialogService: AppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override val viewModel: EmployeeListViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both values come from the bundle written by newInstance. A missing task id gives -1, and
        // with no arguments at all it gives null. A missing type falls back to PICKUP.
        val taskId = arguments?.getInt(TASK_ID_KEY, -1)
        val taskType =
            arguments?.getSerializable(TASK_TYPE_KEY) as? TaskType
                ?: TaskType.PICKUP
        viewModel.initialize(taskId, taskType)
        setupTitles(taskType)
        observeViewModelState()
        setupClickListeners()
    }

    /**
     * On the first load this creates the adapter, attaches it and binds the empty view once. Later
     * loads clear the existing adapter and add the new list to it.
     */
    private fun updateList(list: ArrayList<Employee>) {
        val adapter = adapter
        if (adapter == null) {
            this.adapter =
                EmployeeListAdapter(list) {
                    onEmployeeSelected(it)
                }
            binding.recycler.adapter = this.adapter
            bindEmptyView()
        } else {
            adapter.clearData()
            adapter.addData(list)
        }
    }

    private fun observeViewModelState() {
        // launchWhenStarted pauses this collector while the fragment is below STARTED and resumes
        // it when the fragment is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { employeeState ->
                when (employeeState) {
                    is EmployeeState.EmployeesLoaded -> updateList(employeeState.employees)
                    is EmployeeState.EmployeeSelected -> adapter?.updateItem(employeeState.employee)
                    is EmployeeState.LoadingState -> showProgress(employeeState.isLoading)
                    is EmployeeState.LoadingWithError ->
                        if (employeeState.isLoading) {
                            employeeState.error?.let {
                                showError(it)
                            }
                        } else {
                            hideErrorLayout()
                        }
                }
            }
        }
    }

    private fun bindEmptyView() {
        binding.recycler.setEmptyView(binding.emptyView.txtNoDataFound)
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener { onBackClicked(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    private fun onConfirmClicked(view: View) {
        showConfirmDialog()
    }

    /**
     * The id comes from the view model's current selection, which onEmployeeSelected sets. It is
     * returned under EMPLOYEE_ID_KEY with RESULT_OK before the activity finishes.
     */
    private fun onSubmitClicked(view: View) {
        val resultIntent = Intent()
        resultIntent.putExtra(EMPLOYEE_ID_KEY, viewModel.selectedEmployee.employeeId)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    /**
     * Shows the error container and writes the resolved error text into the empty view's label.
     */
    private fun showError(error: LocalizedText) {
        binding.flErrorLayout.setVisible()
        binding.emptyView.txtNoDataFound.setVisible()
        binding.emptyView.txtNoDataFound.text =
            error.resolve(context = hostContext)
    }

    private fun showProgress(isLoading: Boolean) {
        binding.progressBar.flProgress.setVisibleIf(isLoading)
    }

    /**
     * PICKUP and RETURN set the title, subtitle and submit label from string resources. Any other
     * type keeps the texts from the layout.
     */
    private fun setupTitles(taskType: TaskType) {
        when (taskType) {
            TaskType.PICKUP -> {
                binding.tvTitle.text = getString(Strings.pickupTitle)
                binding.tvSubtitle.text = getString(Strings.pickupSubtitle)
                binding.btnSubmit.text = getString(Strings.pickupSubmit)
            }

            TaskType.RETURN -> {
                binding.tvTitle.text = getString(Strings.returnTitle)
                binding.tvSubtitle.text = getString(Strings.returnSubtitle)
                binding.btnSubmit.text = getString(Strings.returnTitle)
            }
            else -> {}
        }
    }

    private fun onEmployeeSelected(employee: Employee) {
        binding.btnSubmit.isEnabled = true
        viewModel.selectEmployee(employee)
    }

    private fun showConfirmDialog() {
        // When the fragment is detached, the activity is null and the function returns without
        // opening the dialog.
        dialogService
            .openDialog(
                (activity as AppCompatActivity?) ?: return,
                DeliveryAction.SkipPrompt(skippable = false, null),
            )
    }

    private fun hideErrorLayout() {
        binding.flErrorLayout.setGone()
    }

    internal companion object Factory {
        private const val TASK_ID_KEY = "TASK_ID"
        private const val TASK_TYPE_KEY = "TASK_TYPE"
        private const val EMPLOYEE_ID_KEY = "EMPLOYEE_ID"

        /**
         * Stores the task id and type in the fragment's arguments. The arguments survive
         * recreation and are read back in onViewCreated.
         */
        fun newInstance(
            taskId: Int,
            taskType: TaskType,
        ): EmployeeListFragment {
            return EmployeeListFragment().apply {
                arguments =
                    bundleOf(
                        TASK_ID_KEY to taskId,
                        TASK_TYPE_KEY to taskType,
                    )
            }
        }
    }
}
