/*
 * Presents a driver's task list. It loads current tasks, loads future tasks on demand, and exposes
 * the results and one-shot UI events through read-only LiveData getters. The order-status,
 * assignment and reschedule streams started by bindAll each wait two seconds and then reload the
 * list, either as an in-place update or as a full refresh with the loading indicator. The shared
 * flag isInitialLoad gates paging: refreshTasks and showLoading set it, stopLoading clears it, and
 * getFutureTasks runs only once it is clear and no future page is loaded yet. Clicks on rows open
 * pickup or return flows, first calling the start use cases when a task is planned but not yet
 * active.
 */
package app.tasks.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.analytics3.Analytics
import app.base2.BaseViewModel
import app.common.OrderStatusRegistry
import app.common.OrderStatusUtils
import app.driver.model.DriverAvailableStatus
import app.driver.model.DriverCurrentTasksModel
import app.driver.model.OrderItem
import app.driver.model.Task
import app.events.EventBus
import app.orderupdates.usecase.ListenOnOrderStatusUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.shipment.model.OrderStatusUpdated
import app.shipment.model.ShipmentChangeStatus
import app.shipment.model.LocalizedText
import app.sylavex.usecase.ScheduledDateCheckUseCase
import app.sylavex.usecase.GetCurrentTasksUseCase
import app.sylavex.usecase.GetFutureTasksUseCase
import app.sylavex.usecase.PickupTaskListUseCase
import app.sylavex.usecase.NoActiveTasksUseCase
import app.sylavex.usecase.PickupTaskActiveFilter
import app.sylavex.usecase.ReturnTaskActiveFilter
import app.sylavex.usecase.StartPickupTaskUseCase
import app.sylavex.usecase.StartReturnTaskUseCase
import app.resources.R
import app.time4.FormattedDate
import app.dispatchers.SchedulerProvider
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import quatato.DriverCustomerGeofence
import feature.flags.FeatureFlagChecker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TasksViewModel(
    private val application: Application,
    private val scheduler: SchedulerProvider,
    private val driverCustomerApproachManager: DriverCustomerGeofence,
    private val listenOnShipmentRescheduled: ListenOnShipmentRescheduledUseCase,
    private val listenOnShipmentAssignmentChanged: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnOrderStatusUpdates: ListenOnOrderStatusUpdatesUseCase,
    private val getCurrentTasksUseCase: GetCurrentTasksUseCase,
    private val getFutureTasksUseCase: GetFutureTasksUseCase,
    private val updateDriverStatusUseCase: PickupTaskListUseCase,
    private val didDayFeedbackShowUseCase: ScheduledDateCheckUseCase,
    private val shouldOpenPickupMode: PickupTaskActiveFilter,
    private val shouldOpenReturnTask: ReturnTaskActiveFilter,
    private val startPickupTask: StartPickupTaskUseCase,
    private val startReturnTaskUseCase: StartReturnTaskUseCase,
    private val getBooleanFlag: FeatureFlagChecker,
    private val allReturnTasksDone: NoActiveTasksUseCase
) : BaseViewModel() {

    /**
     * The event holders are created lazily on first access; each getter further down exposes one
     * of them as plain LiveData so the view cannot post to it.
     */
    private val currentTasksEvent by lazy { SingleLiveEvent<ArrayList<Task>>() }
    private val futureTasksEvent by lazy { SingleLiveEvent<ArrayList<Task>>() }
    private val updatedTasksEvent by lazy { SingleLiveEvent<ArrayList<Task>>() }
    private val emptyStateEvent by lazy { SingleLiveEvent<Boolean>() }
    /**
     * Set to true only by handleFutureTasks and to false only by stopLoading.
     */
    val loadingLiveData by lazy { SingleLiveEvent<Boolean>() }
    private val availabilityEvent by lazy { SingleLiveEvent<Boolean>() }
    /**
     * Carries the delivered date string from handleStatusDelivered, not a display message.
     */
    val messageLiveData by lazy { SingleLiveEvent<String>() }
    private val finishedTaskEvent by lazy { SingleLiveEvent<Task.OrderTask>() }
    private val taskClickEvent by lazy { SingleLiveEvent<Task.OrderTask>() }
    private val startPickupEvent by lazy { SingleLiveEvent<Task.PickupTask>() }
    private val startReturnEvent by lazy { SingleLiveEvent<Task.ReturnTask>() }
    /**
     * Holds a header together with its adapter position and is exposed as orderGroupLiveData,
     * while orderGroupEvent below backs pickupStatusLiveData.
     */
    private val pickupStatusEvent by lazy { SingleLiveEvent<Pair<Task.HeaderItem, Int>>() }
    private val orderGroupEvent by lazy { SingleLiveEvent<Task.PickupTask>() }
    private val returnTasksDoneEvent by lazy { SingleLiveEvent<Unit>() }

    /**
     * The last current-task list received; its size decides whether an update replaces the list or
     * only refreshes it.
     */
    private var tasks = arrayListOf<Task>()
    /**
     * True after a future page has loaded; full reloads and refreshTasks reset it so the next
     * getFutureTasks call fetches again.
     */
    var isFuturePageLoaded = false
        private set
    /**
     * Starts true, so future paging waits until the first current-task load reports that it has
     * finished.
     */
    private var isInitialLoad = true
    private var hasMore = true
    private var isShipmentReloadPending = false
    /**
     * Only the value true changes behaviour: null and false both make the task use cases receive
     * false and skip the return-done check.
     */
    private var availabilityOverride: Boolean? = false

    /**
     * Each call starts a new set of collectors and subscriptions, so calling it twice handles
     * every incoming event twice.
     */
    fun bindAll() {
        bindOnOrderStatusUpdates()
        bindShipmentAssignmentChanged()
        bindShipmentRescheduled()
        listenOnOrderStatusUpdatesRx()
        bindStatusRx()
    }

    /**
     * Only raises isShipmentReloadPending two seconds after each OrderStatusUpdated event. Errors
     * are printed and end the subscription. Because RxJava's delay runs on the computation
     * scheduler by default, the subscriber is called there rather than on the main scheduler.
     */
    private fun listenOnOrderStatusUpdatesRx() {
        addDisposable {
            EventBus.eventsOfType(OrderStatusUpdated::class.java)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .delay(2L, TimeUnit.SECONDS)
                .subscribe({ isShipmentReloadPending = true }, { throwable ->
                    throwable.printStackTrace()
                })
        }
    }

    /**
     * For every ShipmentChangeStatus event, after two seconds, it may report a delivery date and
     * then always reloads in place, whatever the status is.
     */
    private fun bindStatusRx() {
        addDisposable {
            EventBus.eventsOfType(ShipmentChangeStatus::class.java)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .delay(2L, TimeUnit.SECONDS)
                .subscribe { status ->
                    val date = status.date?.format("yyyy-MM-dd")
                    // Exact, case-sensitive comparison against the status string.
                    if (status.status == "delivered") {
                        handleStatusDelivered(date, status.shouldShowFeedback)
                    }
                    loadUpdatedTasks()
                }
        }
    }

    /**
     * Posts the date only when a date exists, feedback is requested, and the use case reports that
     * feedback was not already shown for that date.
     */
    private fun handleStatusDelivered(date: String?, shouldShowFeedback: Boolean) {
        if (date != null && shouldShowFeedback && !didDayFeedbackShowUseCase(date)) {
            emit(messageLiveData, date)
        }
    }

    private fun bindOnOrderStatusUpdates() {
        // Each item suspends inside collect for two seconds before it posts a message and reloads
        // in place, so a burst of updates is handled one by one at two-second intervals.
        viewModelScope.launch {
            listenOnOrderStatusUpdates()
                .collect {
                    delay(2000L)
                    emit(messageEvent, LocalizedText(R.string.order_status_updated))
                    loadUpdatedTasks()
                }
        }
    }

    private fun bindShipmentAssignmentChanged() {
        viewModelScope.launch {
            // Uses a full refresh with the loading indicator rather than an in-place update. A
            // null assigned flag picks the unassigned message.
            listenOnShipmentAssignmentChanged.listenForAssignments().collect { change ->
                delay(2000L)
                refreshTasks()
                emit(
                    messageResIdEvent,
                    if (change.assigned == true) R.string.shipment_assigned else R.string.shipment_unassigned
                )
            }
        }
    }

    private fun bindShipmentRescheduled() {
        viewModelScope.launch {
            // Handled the same way as an assignment change: wait, full refresh, then a fixed
            // message.
            listenOnShipmentRescheduled.listenForReschedules().collect {
                delay(2000L)
                refreshTasks()
                emit(messageResIdEvent, R.string.shipment_rescheduled)
            }
        }
    }

    /**
     * Each call launches its own collection, so overlapping calls can both deliver results.
     * isUpdate is passed through to decide how a success is published.
     */
    private fun loadCurrentTasks(isUpdate: Boolean = false) {
        viewModelScope.launch {
            getCurrentTasksUseCase(availabilityOverride == true).collect { state ->
                handleCurrentTasks(state, isUpdate)
            }
        }
    }

    /**
     * The result is treated as an update, so a list of unchanged size is posted to
     * updatedTasksEvent instead of replacing the displayed list.
     */
    private fun loadUpdatedTasks() {
        loadCurrentTasks(true)
    }

    private fun handleCurrentTasks(state: RequestState<DriverCurrentTasksModel>, isUpdate: Boolean) {
        when (state) {
            is RequestState.Loading -> {
                // Only the end of loading is handled. The spinner is started by refreshTasks, so
                // updates from loadUpdatedTasks refresh without showing one.
                if (!state.isLoading) {
                    stopLoading()
                }
            }

            is RequestState.Error -> {
                // An error does not call stopLoading itself, so isInitialLoad keeps its value
                // unless the use case also emits a finished Loading state.
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Success -> {
                onCurrentTasksLoaded(state.response, isUpdate)
            }
        }
    }

    /**
     * Publishes a current-task result, refreshes the cached list, and arms the geofence for the
     * current task.
     */
    private fun onCurrentTasksLoaded(data: DriverCurrentTasksModel, isUpdate: Boolean) {
        val list = data.tasks
        // Checked before anything is published, and only when the override is exactly true.
        if (availabilityOverride == true && allReturnTasksDone(list)) {
            notifyAllReturnTasksDone()
        }
        // Example: with 5 tasks cached, an update returning 5 goes to updatedTasksEvent; one
        // returning 6, or any non-update load, goes to currentTasksEvent, which also resets
        // paging.
        if (isUpdate && tasks.size == list.size) {
            emit(updatedTasksEvent, list)
        } else {
            emit(currentTasksEvent, list)
            tasks.clear()
            isFuturePageLoaded = false
            // An empty list clears isInitialLoad here, so future tasks can be requested even
            // before the loading state finishes.
            if (list.isEmpty()) {
                isInitialLoad = false
            }
        }
        // After the else branch the cache is already empty, so every full replace logs; on the
        // update branch this logs only when both the old and new lists are empty.
        if (tasks.isEmpty()) {
            logTodayTasks(list)
        }
        tasks.clear()
        tasks.addAll(list)
        // Called on every successful load, not only on the first one.
        startApproachMonitoring(list, data.currentTaskId)
        // Only hides the empty state. Showing it is left to onFutureTasksLoaded, which also needs
        // the future list to be empty.
        if (list.isNotEmpty()) {
            emit(emptyStateEvent, false)
        }
    }

    /**
     * Finds the order task whose orderId equals the current task id. Nothing happens when the id
     * is null, no task matches, or the customer lacks a latitude or longitude.
     */
    private fun startApproachMonitoring(list: ArrayList<Task>, orderId: Int?) {
        if (orderId != null) {
            val task = list.firstOrNull { it is Task.OrderTask && it.order.orderId == orderId } as Task.OrderTask?
            if (task != null) {
                val order = task.order
                if (order.customer?.lat != null && order.customer?.lng != null) {
                    // The !! relies on the preceding check, which read customer's coordinates as
                    // non-null.
                    driverCustomerApproachManager.addCustomerGeofence(order.customer!!, orderId)
                }
            }
        }
    }

    /**
     * Resets paging before loading. showLoading sets isInitialLoad again, and the load runs as a
     * non-update, so the list is always replaced.
     */
    fun refreshTasks() {
        isFuturePageLoaded = false
        isInitialLoad = true
        showLoading()
        loadCurrentTasks()
    }

    fun getFutureTasks() {
        // Skipped while a current load is still running or once a future page is loaded; both
        // flags reset on refresh.
        if (!isFuturePageLoaded && !isInitialLoad) {
            viewModelScope.launch {
                getFutureTasksUseCase(availabilityOverride == true).collect { state -> handleFutureTasks(state) }
            }
        }
    }

    private fun handleFutureTasks(state: RequestState<ArrayList<Task>>) {
        when (state) {
            is RequestState.Loading -> {
                // Posts to loadingLiveData directly instead of calling showLoading, and sets
                // isInitialLoad so repeat calls do nothing while the request runs.
                if (state.isLoading) {
                    emit(loadingLiveData, true)
                    isInitialLoad = true
                } else {
                    stopLoading()
                }
            }

            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Success -> {
                onFutureTasksLoaded(state.response)
            }
        }
    }

    /**
     * Example: an empty future list with 3 current tasks posts false; with no current tasks
     * either, it posts true, which shows the empty state.
     */
    private fun onFutureTasksLoaded(list: ArrayList<Task>) {
        isFuturePageLoaded = true
        emit(futureTasksEvent, list)
        emit(emptyStateEvent, list.isEmpty() && tasks.isEmpty())
    }

    /**
     * Sends the requested availability and routes every state of the request to
     * handleAvailabilityResult.
     */
    fun changeAvailability(isAvailable: Boolean) {
        viewModelScope.launch {
            updateDriverStatusUseCase.fetchTaskList(isAvailable).collect { state ->
                handleAvailabilityResult(state, isAvailable)
            }
        }
    }

    private fun handleAvailabilityResult(
        state: RequestState<BaseResponse<DriverAvailableStatus>>,
        isAvailable: Boolean
    ) {
        when (state) {
            is RequestState.Loading -> {
                if (state.isLoading) {
                    showLoading()
                } else {
                    stopLoading()
                }
            }

            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
                // The failure is logged with the availability that was requested.
                logAvailabilityResult(isAvailable, false)
            }

            is RequestState.Success -> {
                onAvailabilityUpdated(state.response, isAvailable)
            }
        }
    }

    /**
     * On success it publishes the server's isAvailableForNewTasks value, which can be null or
     * differ from the requested value; otherwise it shows the response message.
     */
    private fun onAvailabilityUpdated(response: BaseResponse<DriverAvailableStatus>, isAvailable: Boolean) {
        if (response.isSuccess) {
            emit(availabilityEvent, response.result?.isAvailableForNewTasks)
        } else {
            emit(toastEvent, response.message)
        }
        logAvailabilityResult(isAvailable, response.isSuccess)
    }

    fun trackAvailability(avail: Boolean, override: Boolean) {
        Analytics.logAvailabilityToggle(application, avail, override)
    }

    fun clearAvailabilityFlag() {
        Analytics.clearAvailabilityFlag(application)
    }

    /**
     * A null value is recorded as false.
     */
    fun setAvailability(isAvailable: Boolean?) {
        Analytics.setAvailability(application, isAvailable ?: false)
    }

    /**
     * Only stores the value; it takes effect on the next current or future task load.
     */
    fun setAvailabilityOverride(override: Boolean?) {
        availabilityOverride = override
    }

    fun hasMoreTasks(): Boolean = hasMore

    /**
     * postValue hands the value to the main thread, so emit works from any thread; if several
     * values are posted before the main thread runs, observers see only the last one.
     */
    private fun <T> emit(event: MutableLiveData<T>, value: T?) = event.postValue(value)

    /**
     * Handles a row's button; position is passed on only for headers, where it goes out with the
     * event.
     */
    fun onTaskButtonClicked(model: Task, position: Int) {
        when (model) {
            is Task.ReturnTask -> onReturnTaskClick(model, position)
            is Task.PickupTask -> onPickupTaskClick(model)
            is Task.OrderTask -> onOrderTaskClick(model, position)
            is Task.HeaderItem -> showHeaderClick(model, position)
        }
    }

    /**
     * Handles a row body. Finished orders go to finishedTaskEvent. Pickups and returns open only
     * when already active and are never started from here. Headers are ignored.
     */
    fun taskLayoutClicked(model: Task) {
        when (model) {
            is Task.OrderTask -> {
                if (OrderStatusRegistry.isFinished(model.order.currentStatus)) {
                    emit(finishedTaskEvent, model)
                } else {
                    emit(taskClickEvent, model)
                }
            }

            is Task.PickupTask -> {
                if (shouldOpenPickupMode.isPickupTaskActive(model)) {
                    startPickupFlow(model)
                }
            }

            is Task.ReturnTask -> {
                if (shouldOpenReturnTask.isReturnTaskActive(model)) {
                    startReturnFlow(model)
                }
            }

            else -> Unit
        }
    }

    /**
     * Each of these flag getters asks the checker again on every access.
     */
    val isAvailabilityToggleEnabled: Boolean get() {
        return getBooleanFlag.isEnabled("enable-availability-toggle")
    }

    val isMultipleProductsPickupEnabled: Boolean get() {
        return getBooleanFlag.isEnabled("enable-multiple-products-pickup")
    }

    /**
     * Public in-place reload that does not show the loading indicator.
     */
    fun reloadTasks() {
        loadUpdatedTasks()
    }

    val isDeliveryEtaEnabled: Boolean get() {
        return getBooleanFlag.isEnabled("enable-delivery-eta")
    }

    /**
     * Collects consecutive order tasks from startIndex whose task date, formatted as yyyy-MM-dd,
     * equals date; other task types are skipped without stopping the scan. Example: from index 1
     * over [Header, Order d, Pickup, Order d, Order e, Order d] it returns the two d orders and
     * stops at e.
     */
    fun getGroupTasks(tasks: ArrayList<Task>, date: String, startIndex: Int): ArrayList<OrderItem> {
        val orders = arrayListOf<OrderItem>()
        for (i in startIndex until tasks.size) {
            val model = tasks[i]
            if (model is Task.OrderTask) {
                val item = model.order
                val taskDate = item.taskDate
                if (taskDate?.format("yyyy-MM-dd") == date) {
                    orders.add(item)
                } else {
                    break
                }
            }
        }
        return orders
    }

    val currentTasksLiveData: LiveData<ArrayList<Task>> get() = currentTasksEvent
    val futureTasksLiveData: LiveData<ArrayList<Task>> get() = futureTasksEvent
    val availabilityLiveData: LiveData<Boolean> get() = availabilityEvent
    /**
     * Carries finished order tasks from taskLayoutClicked.
     */
    val pickupTaskLiveData: LiveData<Task.OrderTask> get() = finishedTaskEvent
    val taskClickLiveData: LiveData<Task.OrderTask> get() = taskClickEvent
    val startPickupLiveData: LiveData<Task.PickupTask> get() = startPickupEvent
    val startReturnLiveData: LiveData<Task.ReturnTask> get() = startReturnEvent
    val pickupStatusLiveData: LiveData<Task.PickupTask> get() = orderGroupEvent
    val refreshLiveData: LiveData<Unit> get() = returnTasksDoneEvent
    val emptyStateLiveData: LiveData<Boolean> get() = emptyStateEvent
    val updatedTasksLiveData: LiveData<ArrayList<Task>> get() = updatedTasksEvent
    val orderGroupLiveData: LiveData<Pair<Task.HeaderItem, Int>> get() = pickupStatusEvent

    /**
     * A true response confirms the start: it posts a message, reloads in place and opens the
     * pickup flow. A false response only posts the failure message.
     */
    private fun handlePickupStart(state: RequestState<Boolean>, task: Task.PickupTask) {
        when (state) {
            is RequestState.Loading -> {
                if (state.isLoading) {
                    showLoading()
                } else {
                    stopLoading()
                }
            }

            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Success -> {
                if (state.response) {
                    messageEvent.postValue(LocalizedText(R.string.pickup_task_started))
                    loadUpdatedTasks()
                    startPickupFlow(task)
                } else {
                    messageEvent.postValue(LocalizedText(R.string.task_start_failed))
                }
            }
        }
    }

    /**
     * Mirrors handlePickupStart for return tasks.
     */
    private fun handleReturnStart(state: RequestState<Boolean>, task: Task.ReturnTask) {
        when (state) {
            is RequestState.Loading -> {
                if (state.isLoading) {
                    showLoading()
                } else {
                    stopLoading()
                }
            }

            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Success -> {
                if (state.response) {
                    messageEvent.postValue(LocalizedText(R.string.return_task_started))
                    loadUpdatedTasks()
                    startReturnFlow(task)
                } else {
                    messageEvent.postValue(LocalizedText(R.string.task_start_failed))
                }
            }
        }
    }

    /**
     * An active return opens directly; a planned one is logged and a start is requested; any other
     * status does nothing.
     */
    private fun onReturnTaskClick(model: Task.ReturnTask, position: Int) {
        if (shouldOpenReturnTask.isReturnTaskActive(model)) {
            startReturnFlow(model)
        } else if (model.status.isPlanned()) {
            logTaskOpened(model)
            changeReturnStatusToInProgress(model)
        }
    }

    private fun onPickupTaskClick(model: Task.PickupTask) {
        if (shouldOpenPickupMode.isPickupTaskActive(model)) {
            startPickupFlow(model)
        } else if (model.status.isPlanned()) {
            logTaskOpened(model)
            changePickupStatusToInProgress(model)
        }
    }

    /**
     * Every order task is emitted to taskClickEvent, finished ones included, unlike
     * taskLayoutClicked; only cancelled ones are also logged.
     */
    private fun onOrderTaskClick(model: Task.OrderTask, position: Int) {
        if (OrderStatusUtils.isCancelled(model.order.currentStatus)) {
            logTaskOpened(model)
        }
        emit(taskClickEvent, model)
    }

    private fun showHeaderClick(model: Task.HeaderItem, position: Int) {
        emit(pickupStatusEvent, Pair(model, position))
    }

    /**
     * Setting isInitialLoad blocks getFutureTasks until stopLoading runs.
     */
    private fun showLoading() {
        isInitialLoad = true
        showHideLoading(true)
    }

    /**
     * Clearing isInitialLoad here is what allows getFutureTasks to run.
     */
    private fun stopLoading() {
        isInitialLoad = false
        showHideLoading(false)
        // Pairs with the true value that handleFutureTasks posts to loadingLiveData.
        emit(loadingLiveData, false)
    }

    private fun notifyAllReturnTasksDone() {
        returnTasksDoneEvent.postValue(Unit)
    }

    private fun logTodayTasks(list: ArrayList<Task>) {
        // Uses the date of the first header. With no header it logs an empty summary; otherwise it
        // summarises only the order tasks on that date.
        val date = (list.firstOrNull { it is Task.HeaderItem } as Task.HeaderItem?)?.date
        if (date == null) {
            logNoTasks()
            return
        }
        logTasksSummary(filterDeliveryTasks(list, date), date)
    }

    private fun logNoTasks() {
        Analytics.logTasksSummary(application, false, 0, 0, "")
    }

    private fun logTasksSummary(list: ArrayList<Task>, date: FormattedDate?) {
        // Logs whether all tasks have a sequence, the task count, the unfinished count, and the
        // date as yyyy-MM-dd, or an empty string when it is null.
        Analytics.logTasksSummary(
            application,
            allTasksFlagged(list),
            list.size,
            countIncompleteTasks(list),
            date?.format("yyyy-MM-dd") ?: ""
        )
    }

    /**
     * Only order tasks count; pickups, returns and headers are never counted as incomplete.
     */
    private fun countIncompleteTasks(tasks: ArrayList<Task>): Int {
        return tasks.count { task ->
            task is Task.OrderTask && !OrderStatusRegistry.isFinished(task.order.currentStatus)
        }
    }

    // True when every entry is an order task that has a sequence.
    private fun allTasksFlagged(tasks: ArrayList<Task>): Boolean {
        // Kotlin's all returns true for an empty list, so a date with no matching orders logs as
        // fully flagged.
        return tasks.all { task ->
            task is Task.OrderTask && task.order.sequence != null
        }
    }

    /**
     * Keeps only order tasks whose taskDate.date equals the header's date property; if both sides
     * are null, they are treated as equal.
     */
    private fun filterDeliveryTasks(list: ArrayList<Task>, date: FormattedDate?): ArrayList<Task> {
        return ArrayList(list.filter { task: Task ->
            when (task) {
                is Task.OrderTask -> task.order.taskDate?.date == date?.date
                else -> false
            }
        })
    }

    private fun changePickupStatusToInProgress(model: Task.PickupTask) {
        // Asks to start the pickup and passes each state of the request, together with the task,
        // to handlePickupStart.
        viewModelScope.launch {
            startPickupTask(model).collect { state -> handlePickupStart(state, model) }
        }
    }

    private fun changeReturnStatusToInProgress(model: Task.ReturnTask) {
        // Asks to start the return and passes each state of the request, together with the task,
        // to handleReturnStart.
        viewModelScope.launch {
            startReturnTaskUseCase(model).collect { state -> handleReturnStart(state, model) }
        }
    }

    /**
     * Shared by click handling and by a confirmed start; it always logs before it emits the event.
     */
    private fun startPickupFlow(model: Task.PickupTask) {
        handleStartPickup(model)
        emit(startPickupEvent, model)
    }

    private fun startReturnFlow(model: Task.ReturnTask) {
        handleStartReturn(model)
        emit(startReturnEvent, model)
    }

    private fun logAvailabilityResult(isAvailable: Boolean, isSuccess: Boolean) {
        Analytics.logAvailabilityChanged(application, isAvailable, isSuccess)
    }

    /**
     * Logs the task's type label and id when a planned task is started or a cancelled order is
     * clicked.
     */
    private fun logTaskOpened(task: Task) {
        Analytics.logTaskOpened(task.getTypeLabel(), task.getId())
    }

    private fun handleStartPickup(model: Task.PickupTask) {
        Analytics.logPickupStarted(model.taskId)
    }

    private fun handleStartReturn(model: Task.ReturnTask) {
        Analytics.logReturnStarted(model.taskId)
    }
}
