/*
 * A fragment that lists the items still to return and drives the return handover. It renders the
 * state flow of an activity-scoped list model, launches an employee picker, and on a pair event
 * opens a code dialog whose entries go to a second activity-scoped request model. Because both
 * models belong to the activity, their state outlives this view while the adapter is rebuilt for
 * each view. Both flows are collected only while the view is at least started.
 */
package pelvavik

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.common.ImageLoader
import app.inventory2.CartAction
import app.inventory2.OrderAction
import app.returnlist.viewmodel.ReturnProductsRequestViewModel
import braberel.ui.HandoverCodeDialog
import com.pelnero.employeeslist.presentation.ui.EmployeeListActivity
import pickup.model.TaskType
import app.paging.LoadMoreScrollListener
import app.products.ProductQuantityAdapter
import app.returnlist.viewmodel.NotReturnedProductsViewModel
import app.returns.model.ReturnItem
import com.pelnero.returnList.databinding.FragmentReturnProductsListBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The to-return tab: the task's items not yet fully returned, each with its quantity to return.
 * Continuing asks for the employee who receives the return (the employee list answers with
 * EMPLOYEE_ID), then for the handover code sent to that employee, which sends the return.
 */
class SelectionViewModel : BaseViewModelFragment<NotReturnedProductsViewModel, FragmentReturnProductsListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReturnProductsListBinding =
        FragmentReturnProductsListBinding::inflate

    /**
     * Activity-scoped, so any fragment of the same activity gets this instance and its state
     * survives recreation of this view.
     */
    private val returnsViewModel by activityViewModel<NotReturnedProductsViewModel>()
    private val returnRequestViewModel by activityViewModel<ReturnProductsRequestViewModel>()
    /**
     * Null until the first ItemsAdded batch arrives for the current view.
     */
    private var adapter: ProductQuantityAdapter? = null
    /**
     * Kept so request events can show an error on the open dialog or dismiss it; null when no
     * dialog is shown.
     */
    private var codeDialog: HandoverCodeDialog? = null

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val employeePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val employeeId = result.data?.getIntExtra("EMPLOYEE_ID", -1) ?: -1
        // Only a confirmed result with a real id reaches the model; a back press gives
        // RESULT_CANCELED and is ignored.
        if (result.resultCode == Activity.RESULT_OK && employeeId != -1) createViewModel().selectEmployee(employeeId)
    }

    override fun createViewModel(): NotReturnedProductsViewModel = returnsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dropped so the next ItemsAdded builds an adapter for the new RecyclerView instead of
        // reusing one bound to a destroyed view.
        adapter = null
        createViewModel().start()
        // Both boxes start hidden; a Move event later shows the continue bar once at least one
        // item is selected.
        binding.tvInfoBox.setGone()
        binding.clContinueReturn.setGone()
        binding.btnContinueReturn.setOnClickListener { pickEmployee() }
        binding.swipeRefreshLayout.setOnRefreshListener {
            createViewModel().refresh()
            // The swipe spinner is cleared at once; loading shows through the progress bar driven
            // by Toggle states.
            binding.swipeRefreshLayout.isRefreshing = false
        }
        // Two separate coroutines, so each flow is collected on its own and both pause while the
        // view is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { createViewModel().states.collect { handleState(it) } }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { returnRequestViewModel.events.collect { handleReturnRequest(it) } }
    }

    private fun handleState(action: CartAction) {
        // ItemsAdded replaces the whole list, creating the adapter on the first batch, while
        // ItemsRemoved appends; InvertedPair carries the task id first and the employee id second,
        // matching showCodeDialog.
        when (action) {
            is CartAction.Toggle -> binding.progressBar.flProgress.setVisibleIf(action.state)
            is CartAction.ToggleWithPayload -> binding.flErrorLayout.setVisibleIf(action.state && action.message != null)
            is CartAction.ItemsAdded -> adapter?.run { clearData(); addData(action.items) } ?: setupAdapter(action.items)
            is CartAction.ItemsRemoved -> adapter?.addData(action.items)
            is CartAction.ItemClicked -> adapter?.updateItem(action.item)
            // from is the count of items selected to return, to the count still listed.
            is CartAction.Move -> binding.clContinueReturn.setVisibleIf(action.from > 0)
            is CartAction.Remove -> createViewModel().refresh()
            is CartAction.InvertedPair -> showCodeDialog(action.first, action.second)
            else -> Unit
        }
    }

    private fun setupAdapter(items: ArrayList<ReturnItem>) {
        // Quantity taps go straight to the model's methods; this runs only while the adapter is
        // null, so the scroll listener and empty view are attached once per adapter.
        adapter = ProductQuantityAdapter(
            items,
            createViewModel()::markAsReturned,
            createViewModel()::decreaseQuantity,
            createViewModel()::increaseQuantity,
            ::onImageClicked
        )
        binding.rvProducts.adapter = adapter
        binding.rvProducts.setEmptyView(binding.emptyView.txtNoDataFound)
        binding.rvProducts.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() = createViewModel().reloadRecords()
        })
    }

    private fun onImageClicked(url: String, view: View) {
        ImageLoader.loadImage(url, binding.zoomImageView, requireContext())
        CommonUtils.zoomFromView(view, binding.zoomImageView, requireContext(), binding.clReturnContainer)
    }

    private fun pickEmployee() {
        // The task id comes from the parent fragment's arguments: -1 when it has none, while a
        // missing key yields 0 from Bundle.getInt.
        val taskId = requireParentFragment().arguments?.getInt("TASK_ID") ?: -1
        // The picker's answer returns through employeePicker.
        employeePicker.launch(EmployeeListActivity.createIntent(requireContext(), taskId, TaskType.RETURN))
    }

    /** The code the employee received sends the return; a refused one shows on the sheet. */
    private fun showCodeDialog(taskId: Int, employeeId: Int) {
        // Each code entered is forwarded to the request model; the new dialog replaces any earlier
        // reference.
        codeDialog = HandoverCodeDialog.newInstance(taskId, TaskType.RETURN, employeeId) { code ->
            returnRequestViewModel.onOTPEntered(code)
        }.also { it.show(childFragmentManager, HandoverCodeDialog::class.java.simpleName) }
    }

    /**
     * A Charge with no open dialog does nothing, because codeDialog is null.
     */
    private fun handleReturnRequest(action: OrderAction) {
        when (action) {
            is OrderAction.Flagged -> binding.progressBar.flProgress.setVisibleIf(action.enabled)
            is OrderAction.Charge -> codeDialog?.showError(action.payload?.resolve(hostContext))
            is OrderAction.Cancel -> {
                // The dialog is dismissed before its reference is cleared, so later Charge events
                // cannot reach a dismissed dialog; the cached items are then cleared.
                codeDialog?.dismiss()
                codeDialog = null
                createViewModel().clearCachedItems()
            }
        }
    }
}
