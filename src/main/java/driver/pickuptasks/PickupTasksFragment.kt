/*
 * Shows the pickup tasks passed in the fragment arguments and reacts when one is chosen. The
 * adapter sends item taps to the view model's onTaskSelected. The fragment watches
 * pickupEventLiveData and opens a warehouse screen through the navigator. Choosing a task sets
 * returnPending, so the next onResume sends a local broadcast and asks the parent fragment's
 * details view model to refresh. The done button opens a skip-prompt dialog instead.
 */
package driver.pickuptasks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.pickup.adapter.PickupTaskAdapter
import app.base2.BaseViewModelFragment
import com.pelnero.driverOrderDetails.presentation.viewModel.DriverOrderDetailsViewModel
import databinding.FragmentDriverOrderPickupTasksBinding
import app.driver.model.Task as TaskModel
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.orderpickup.DriverOrderPickupTasksViewModel

class PickupTasksFragment :
    BaseViewModelFragment<DriverOrderPickupTasksViewModel, FragmentDriverOrderPickupTasksBinding>() {


    /**
     * True from a task selection until the next resume, so the broadcast and refresh in onResume
     * run once per navigation.
     */
    private var returnPending = false
    private val navigator: AppNavigator by inject<AppNavigator>()


    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentDriverOrderPickupTasksBinding
        = FragmentDriverOrderPickupTasksBinding::inflate

    companion object {

        /**
         * Returns an instance of [PickupTasksFragment] with the provided list of [TaskModel.PickupTask]s.
         *
         * @param pickupTasks The list of [TaskModel.PickupTask]s to be displayed in this fragment.
         * @return A new instance of [PickupTasksFragment].
         */
        fun newInstance(pickupTasks: ArrayList<TaskModel.PickupTask>) = PickupTasksFragment().apply {
            // The "PICKUP_TASKS" key must match the one read in onViewCreated. Without this
            // bundle, that read fails on its non-null assertion.
            arguments = Bundle().apply {
                putParcelableArrayList(
                    "PICKUP_TASKS",
                    pickupTasks
                )
            }
        }
    }


    /**
     * Returns the lazily created Koin view model, so the adapter callback and the LiveData
     * observer share one instance.
     */
    override fun createViewModel(): DriverOrderPickupTasksViewModel {
        return pickupTasksViewModel
    }

    private val pickupTasksViewModel: DriverOrderPickupTasksViewModel by viewModel()

    /**
     * Sets up the [RecyclerView] for the pickup tasks.
     *
     * @param pickupTasks The list of [TaskModel.PickupTask]s to be displayed in the RecyclerView.
     */
    private fun setupRecyclerView(pickupTasks: ArrayList<TaskModel.PickupTask>) {
        // A tap only calls onTaskSelected. Navigation happens later, when pickupEventLiveData
        // emits.
        val adapter = PickupTaskAdapter(
            pickupTasks = pickupTasks,
            onPickupItemClicked = createViewModel()::onTaskSelected
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(hostContext)
        binding.recyclerView.adapter = adapter
    }

    // Shared with the parent fragment's view model store
    private val detailsViewModel: DriverOrderDetailsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )


    private fun openOrderDetails() {
        // Returns without doing anything if the host activity is missing or is not an
        // AppCompatActivity.
        val hostActivity = (activity as? AppCompatActivity) ?: return
        navigator.openDialog(hostActivity, DeliveryAction.SkipPrompt(false, null))

    }

    private fun handlePickupTask(task: TaskModel) {
        // Set before navigating, so that coming back to this fragment triggers the refresh in
        // onResume.
        returnPending = true
        // Throws ClassCastException if the emitted task is not a PickupTask.
        val pickup = task as TaskModel.PickupTask
        // Both branches pass the same taskId, warehouses and done flag. The multiple-pickup
        // setting chooses only the event type.
        if (pickupTasksViewModel.isMultiplePickupEnabled()) {
            navigator.navigate(
                hostContext, OrderEvent.WarehouseSelection(
                    count = pickup.taskId,
                    warehouses = pickup.warehouses,
                    active = pickup.status.isDone()
                )
            )
        } else {
            navigator.navigate(
                hostContext, OrderEvent.WarehouseList(
                    count = pickup.taskId,
                    warehouses = pickup.warehouses,
                    active = pickup.status.isDone()
                )
            )
        }
    }

    private fun onDoneButtonClick(view: View?) {
        openOrderDetails()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after a task selection, a "PICKUP_STATUS_BROADCAST" intent goes to
        // local receivers, the flag is cleared and the parent's details reload. Other resumes skip
        // all of this.
        if (returnPending) {
            LocalBroadcastManager.getInstance(hostContext)
                .sendBroadcast(Intent("PICKUP_STATUS_BROADCAST"))
            returnPending = false
            detailsViewModel.onRefreshClicked()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pickupTasks: ArrayList<TaskModel.PickupTask> =
            requireArguments().getParcelableArrayList("PICKUP_TASKS")!!
        setupRecyclerView(pickupTasks)
        observePickupTasks()
        setupButtonListener()
    }

    private fun observePickupTasks() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        createViewModel().pickupEventLiveData.observe(
            viewLifecycleOwner
        ) { handlePickupTask(it) }
    }

    private fun setupButtonListener() = binding.doneButton.setOnClickListener {
        onDoneButtonClick(it)
    }
}
