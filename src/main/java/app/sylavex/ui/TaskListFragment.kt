/*
 * Runs a driver task list screen: it shows tasks from TasksViewModel in a RecyclerView with sticky
 * headers, shows an empty or unavailable state, and turns view-model events into navigation and
 * dialogs through AppNavigator. onCreate starts loading before any view exists. onViewCreated then
 * installs the layout manager, the LiveData observers and the click listeners, so the latest
 * values reach the new view. Incoming lists flow into one lazily created adapter: setAllTasks
 * replaces the list, refreshTasks appends to it, and prependTasks replaces a range from index 0.
 * hasPendingUpdate links navigation to onResume, which reloads the list once after the driver
 * returns from a pickup or return flow.
 */
package app.sylavex.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.appbar.AppBarLayout
import com.jay.widget.StickyHeadersLinearLayoutManager
import app.ui.binding4.ProfileScreenBinding
import app.driver.model.Task as TaskModel
import app.base2.BaseViewModelFragment
import app.bitmap.loadImage
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.AppVisibility
import app.common.OrderStatusRegistry
import app.di.coreModule
import dialog2.DialogType
import app.sylavex.di.driverModule
import app.events.EventBus
import app.network.di.networkModule
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import app.paging.LoadMoreScrollListener
import pickup.model.DriverAvailability
import app.resources.R
import app.routemap.ChangeAvailabilityDialogFragment
import app.routemap.RouteMapDialog
import app.di3.servicesModule
import app.tasks.list.TaskListAdapter
import app.tasks.viewmodel.TasksViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class TaskListFragment : BaseViewModelFragment<TasksViewModel, ProfileScreenBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProfileScreenBinding =
        ProfileScreenBinding::inflate

    companion object {
        private const val REDIRECT     = "REDIRECT"
        private const val SHOW_RETURNS = "SHOW_RETURNS_ONLY"

        /**
         * Stores the redirect, which may be null, and the returns-only flag in arguments.
         * handleRedirect and onCreate read them back.
         */
        fun newInstance(redirect: DialogType?, showReturnsOnly: Boolean): TaskListFragment {
            return TaskListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(REDIRECT, redirect)
                    putBoolean(SHOW_RETURNS, showReturnsOnly)
                }
            }
        }
    }

    override val viewModel: TasksViewModel by viewModel()
    private val router: AppNavigator by inject()

    private lateinit var mAdapter: TaskListAdapter
    /**
     * Set just before navigating into a pickup or return flow. onResume clears it and reloads the
     * tasks once.
     */
    private var hasPendingUpdate = false

    /**
     * Looks only at OrderTask rows whose status OrderStatusRegistry does not report as finished;
     * pickup and return tasks are ignored. mAdapter must already be set when this runs.
     */
    private fun hasPendingPickup(): Boolean {
        return mAdapter.tasks.any {
            it is TaskModel.OrderTask && !OrderStatusRegistry.isFinished(it.order.currentStatus)
        }
    }

    /**
     * Requests the next future page each time the listener reports the end of the list.
     * resetPreviousTotal is called whenever the list is replaced, so its item counting starts
     * over.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.getFutureTasks()
        }
    }

    /**
     * When the list is empty, the unavailable artwork is used only if the availability toggle is
     * enabled and the user is not explicitly available. For example, a missing user or a null flag
     * with the toggle on gives the unavailable texts and setAvailability(null). The non-empty
     * branch only hides the container and leaves the app bar flags as they are.
     */
    private fun onNoTasksChanged(empty: Boolean) {
        if (empty) {
            binding.noTasksContainer.setVisible()
            val availableForNewTasks = sharedViewModel.loadUser(false)?.isAvailableForNewTasks
            if (availableForNewTasks != true && viewModel.isAvailabilityToggleEnabled) {
                binding.listContainer.setBackgroundResource(R.drawable.bg_no_tasks_unavailable)
                binding.headerImage.setImageResource(R.drawable.ic_unavailable)
                binding.phoneText.setText(R.string.unavailable_title)
                binding.emailText.setText(R.string.unavailable_message)
                viewModel.setAvailability(availableForNewTasks)
            } else {
                binding.listContainer.setBackgroundResource(R.drawable.bg_no_tasks)
                binding.headerImage.setImageResource(R.drawable.ic_no_tasks)
                binding.phoneText.setText(R.string.no_tasks_title)
                binding.emailText.setText(R.string.no_tasks_message)
            }
            // An empty list has nothing to scroll, so the collapsing toolbar is pinned.
            disableAppBarScroll()
        } else {
            binding.noTasksContainer.setGone()
        }
    }

    /**
     * Only AVAILABILITY_DIALOG acts; null and any other type do nothing. It is reached only from
     * setupAdapter, so it runs once per fragment instance, after mAdapter exists for
     * hasPendingPickup.
     */
    private fun handleRedirect() {
        when (arguments?.getSerializable(REDIRECT) as DialogType?) {
            DialogType.AVAILABILITY_DIALOG -> showAvailabilityDialog()
            else                           -> Unit
        }
    }

    /**
     * Clicks go to view-model methods, which answer through the LiveData observed in
     * observeViewModel. compact and readOnly are read from the view-model flags at creation time.
     */
    private fun setupAdapter(data: ArrayList<TaskModel>) {
        mAdapter = TaskListAdapter(
            tasks           = data,
            onButtonClicked = viewModel::onTaskButtonClicked,
            onItemClicked   = viewModel::taskLayoutClicked,
            compact         = viewModel.isFuturePageLoaded,
            readOnly        = viewModel.isDeliveryEtaEnabled
        )
        binding.itemList.adapter = mAdapter
        handleRedirect()
    }

    /**
     * Replaces the whole list. If the list does not fill the screen, no scroll can fire
     * onLoadMore, so the future page is requested directly.
     */
    private fun setAllTasks(tasks: ArrayList<TaskModel>) {
        scrollListener.resetPreviousTotal()
        if (::mAdapter.isInitialized) {
            mAdapter.clearData()
            mAdapter.addData(tasks)
            mAdapter.compact = viewModel.isFuturePageLoaded
            // After the view is recreated, the new RecyclerView has no adapter. The identity check
            // reattaches the existing adapter only in that case.
            if (binding.itemList.adapter !== mAdapter) binding.itemList.adapter = mAdapter
        } else {
            setupAdapter(tasks)
        }
        scrollToFirstActive(tasks)
        if (!binding.itemList.canScrollVertically(1)) viewModel.getFutureTasks()
    }

    /**
     * Appends a future page. The toolbar may collapse only when the list can scroll in at least
     * one direction; if the content fits both ways, the scroll flags are cleared.
     */
    private fun refreshTasks(tasks: ArrayList<TaskModel>) {
        if (::mAdapter.isInitialized) {
            mAdapter.addData(tasks)
        } else {
            setupAdapter(tasks)
        }
        if (!binding.itemList.canScrollVertically(1) && !binding.itemList.canScrollVertically(-1)) {
            disableAppBarScroll()
        } else {
            enableAppBarScroll()
        }
    }

    /**
     * Does nothing before the adapter exists. compact is updated first so that the replaced rows
     * bind in the current mode.
     */
    private fun prependTasks(updated: ArrayList<TaskModel>) {
        if (::mAdapter.isInitialized) {
            mAdapter.compact = viewModel.isFuturePageLoaded
            mAdapter.replaceRange(0, updated)
        }
    }

    private fun showAvailabilityDialog() {
        // Comparing with == true counts a missing user or a null flag as unavailable.
        val isAvailable = sharedViewModel.loadUser(false)?.isAvailableForNewTasks == true
        val hasPending = hasPendingPickup()
        viewModel.trackAvailability(isAvailable, hasPending)
        // The value the driver picks in the dialog is passed to changeAvailability.
        ChangeAvailabilityDialogFragment.newInstance(isAvailable, hasPending) { availability ->
            viewModel.changeAvailability(availability)
        }.show(parentFragmentManager, null)
    }

    private fun openTaskDetail(task: TaskModel.OrderTask) {
        router.navigate(
            hostContext,
            OrderEvent.DateSelected(
                count = task.order.orderId,
                date = task.order.taskDate
            )
        )
    }

    private fun openPickupStatus(task: TaskModel.OrderTask) {
        // This stays null when pickupStatus is null and is passed on unchanged.
        val fullyPickedUp = task.order.pickupStatus?.isFullyPickedUp
        router.navigate(
            hostContext,
            OrderEvent.ScheduleSlot(
                slot = task.order.orderId,
                flag = fullyPickedUp,
                active = viewModel.isFuturePageLoaded,
                date = task.order.taskDate
            )
        )
    }

    /**
     * The multi-product flag chooses between the WarehouseSelection and WarehouseList events. Both
     * carry the same task id, warehouses and done state.
     */
    private fun handlePickupTask(task: TaskModel.PickupTask) {
        hasPendingUpdate = true
        if (viewModel.isMultipleProductsPickupEnabled) {
            router.navigate(
                hostContext,
                OrderEvent.WarehouseSelection(
                    count = task.taskId,
                    warehouses = task.warehouses,
                    active = task.status.isDone()
                )
            )
        } else {
            router.navigate(
                hostContext,
                OrderEvent.WarehouseList(
                    count = task.taskId,
                    warehouses = task.warehouses,
                    active = task.status.isDone()
                )
            )
        }
    }

    private fun handleReturnTask(task: TaskModel.ReturnTask) {
        hasPendingUpdate = true
        router.navigate(
            hostContext,
            OrderEvent.WarehouseTask(
                count = task.taskId,
                warehouses = task.warehouses,
                active = task.status.isDone(),
                taskDate = task.returnDate
            )
        )
    }

    /**
     * The header date, formatted as yyyy-MM-dd, selects the group. position + 1 is the row just
     * after the header; a header at position 3 gives 4.
     */
    private fun showTaskDialog(task: TaskModel.HeaderItem, position: Int) {
        RouteMapDialog.newInstance(
            viewModel.getGroupTasks(mAdapter.tasks, task.date.format("yyyy-MM-dd"), position + 1),
            task.date
        ).show(parentFragmentManager, "")
    }

    /**
     * Starts the PayloadEvent screen with CLEAR_TOP and CLEAR_TASK so that it replaces the
     * existing task, then finishes this activity.
     */
    private fun closeScreen() {
        startActivity(router.getIntent(hostContext, OrderEvent.PayloadEvent())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }

    private fun scrollToFirstActive(data: ArrayList<TaskModel>) {
        // Only highlighted OrderTask rows count. When called from setAllTasks, indexes in data
        // match adapter positions because the adapter was just cleared and refilled with the same
        // list.
        val index = data.indexOfFirst { it is TaskModel.OrderTask && it.itemIsHighlighted }
        if (index != -1) binding.itemList.smoothScrollToPosition(index)
    }

    private fun updateSwitchLabel(isAvailable: Boolean) {
        if (isAvailable) {
            binding.notificationSwitch.setText(R.string.status_available)
        } else {
            binding.notificationSwitch.setText(R.string.status_unavailable)
        }
    }

    /**
     * Syncs the switch and its label, then runs the empty state again with its current visibility
     * so the artwork matches. Finally it posts the new availability on EventBus.
     */
    private fun updateAvailability(isAvailable: Boolean) {
        binding.notificationSwitch.isChecked = isAvailable
        updateSwitchLabel(isAvailable)
        onNoTasksChanged(binding.noTasksContainer.isVisible)
        EventBus.post(DriverAvailability(isAvailable))
    }

    /**
     * Any local broadcast with the PICKUP_STATUS_BROADCAST action reloads the tasks.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.reloadTasks()
        }
    }

    /**
     * The receiver is registered here and unregistered in onDestroy. The observers use
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        LocalBroadcastManager.getInstance(hostContext).registerReceiver(
            statusReceiver, IntentFilter("PICKUP_STATUS_BROADCAST")
        )
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            binding.loadingLayout.root.setVisibleIf(it)
        }
        viewModel.emptyStateLiveData.observe(viewLifecycleOwner, ::onNoTasksChanged)
        viewModel.currentTasksLiveData.observe(viewLifecycleOwner, ::setAllTasks)
        viewModel.futureTasksLiveData.observe(viewLifecycleOwner, ::refreshTasks)
        viewModel.updatedTasksLiveData.observe(viewLifecycleOwner, ::prependTasks)
        viewModel.availabilityLiveData.observe(viewLifecycleOwner, ::updateAvailability)
        viewModel.messageLiveData.observe(viewLifecycleOwner, ::showDateDialog)
        viewModel.pickupTaskLiveData.observe(viewLifecycleOwner, ::openTaskDetail)
        viewModel.taskClickLiveData.observe(viewLifecycleOwner, ::openPickupStatus)
        viewModel.startPickupLiveData.observe(viewLifecycleOwner, ::handlePickupTask)
        viewModel.startReturnLiveData.observe(viewLifecycleOwner, ::handleReturnTask)
        viewModel.pickupStatusLiveData.observe(viewLifecycleOwner, ::removePickupTask)
        // The event pairs a header row with its adapter position.
        viewModel.orderGroupLiveData.observe(viewLifecycleOwner) { (task, index) ->
            showTaskDialog(task, index)
        }
        viewModel.refreshLiveData.observe(viewLifecycleOwner) { closeScreen() }
    }

    /**
     * The user fields and the toggle are bound only when a user loads. The layout manager and
     * scroll listener are set up in every case.
     */
    private fun bindUser() {
        sharedViewModel.loadUser(false)?.let { user ->
            binding.nameText.text = user.username
            binding.ivUserImage.loadImage(user.image, hostContext, R.drawable.ic_user_placeholder)
            if (viewModel.isAvailabilityToggleEnabled){
                binding.switchContainer.setVisible()
                updateAvailability(user.isAvailableForNewTasks == true)
            } else {
                binding.switchContainer.setGone()
            }
        }
        // This layout manager keeps header rows pinned while the list scrolls.
        binding.itemList.layoutManager = StickyHeadersLinearLayoutManager<TaskListAdapter>(hostContext)
        binding.itemList.addOnScrollListener(scrollListener)
    }

    private fun setupListeners() {
        binding.contentLayout.setOnClickListener(::onHelpClick)
        binding.swipeRefresh.setOnRefreshListener(::onRefresh)
        binding.switchContainer.setOnClickListener(::onAvailabilityClick)
    }

    /**
     * The clicked view is not used; the click only clears the view model's availability flag.
     */
    private fun onHelpClick(view: View) {
        viewModel.clearAvailabilityFlag()
    }

    /**
     * The swipe spinner is hidden at once, because loadingLayout already shows progress.
     */
    private fun onRefresh() {
        viewModel.refreshTasks()
        binding.swipeRefresh.isRefreshing = false
    }

    private fun onAvailabilityClick(view: View) {
        showAvailabilityDialog()
    }

    /**
     * Flags of 0 stop the collapsing toolbar from scrolling with the list. The params are assigned
     * back so the change takes effect.
     */
    private fun disableAppBarScroll() {
        val param = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        param.scrollFlags = 0
        binding.collapsingToolbar.layoutParams = param
    }

    private fun enableAppBarScroll() {
        val param = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // The toolbar scrolls away until it reaches its collapsed height and snaps to the nearest
        // state.
        param.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        binding.collapsingToolbar.layoutParams = param
    }

    /**
     * Resets the paging count, then passes the task to the adapter's updateItem; it does nothing
     * before the adapter exists.
     */
    private fun removePickupTask(task: TaskModel.PickupTask) {
        scrollListener.resetPreviousTotal()
        if (::mAdapter.isInitialized) {
            mAdapter.updateItem(task)
        }
    }

    private fun showDateDialog(date: String) {
        // The host activity must be an AppCompatActivity for this cast to succeed.
        router.openDialog(
            activity as AppCompatActivity,
            DeliveryAction.DateChanged(date = date)
        )
    }

    /**
     * onDestroyBinding unloads these same four modules, so both lists must stay identical.
     */
    override fun onInitialize() {
        loadKoinModules(listOf(coreModule, driverModule, networkModule, servicesModule))
    }

    override fun onDestroyBinding() {
        unloadKoinModules(listOf(coreModule, driverModule, networkModule, servicesModule))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This is null when there are no arguments. The load starts here, before the view exists;
        // the observers attached in onViewCreated get the latest values.
        viewModel.setAvailabilityOverride(arguments?.getBoolean(SHOW_RETURNS))
        viewModel.refreshTasks()
        viewModel.bindAll()
    }

    override fun onDestroy() {
        // Pairs with the registration in observeViewModel.
        LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(statusReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Tells the app-wide visibility flag that this screen left the foreground; onResume sets
        // it back.
        AppVisibility.setForeground(false)
    }

    override fun onResume() {
        super.onResume()
        AppVisibility.setForeground(true)
        if (hasPendingUpdate) {
            // The flag is cleared before reloading, so each return from a flow triggers exactly
            // one reload.
            hasPendingUpdate = false
            viewModel.reloadTasks()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUser()
        observeViewModel()
        setupListeners()
    }

    /**
     * Returns the same Koin-provided instance as the viewModel property.
     */
    override fun createViewModel(): TasksViewModel = viewModel
}
