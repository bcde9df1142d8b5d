/*
 * Turns the repository's first page of tasks (offset 0, no limit) into the driver's current-tasks
 * model, passing loading and error states through and rebuilding each success. Delivery orders
 * become order tasks with pickup, highlight, self-delivery and edit flags, and return tasks are
 * appended when the refresh gate allows. The combined list is then sorted and grouped by calendar
 * day. Each day is written as a header, then the mapped pickup tasks if the gate allows them for
 * that day, then the day's own tasks. One header flag, from the sequence-forcing check, feeds the
 * order flags and the final model.
 */
package app.sylavex.usecase

import android.util.Log
import app.driver.model.DriverCurrentTasksModel
import app.driver.model.OrderItem
import app.driver.model.Task
import app.sylavex.repository.TasksListRepository
import app.error.ApiError
import app.returns2.ReturnTaskItem
import app.returns2.TasksListResponse
import app.time4.DateOnly
import com.pelnero.datacore.data.model.PickupStatusEnum
import com.pelnero.datacore.data.model.PickupTaskItem
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import dialog2.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class GetCurrentTasksUseCase(
    private val tasksRepository: TasksListRepository,
    private val isOrderTaskActive: PickupOrderValidator,
    private val isOrderTaskHighlighted: SelectionViewModel,
    private val applySelfDeliveryViewUseCase: SelfDeliveryCheckUseCase,
    private val shouldAddPickupTask: PickupActionGate,
    private val shouldAddReturnTasks: TaskRefreshGate,
    private val mapPickupTaskItemToTaskModelUseCase: PickupTaskListMapper,
    ) {


    /**
     * isUserAction is passed on as the repository's isPicking argument; any state other than
     * success, error or loading becomes an error carrying a new ApiError.
     */
    suspend operator fun invoke(isUserAction: Boolean): Flow<RequestState<DriverCurrentTasksModel>> {
        val data = tasksRepository.getTasksList(isPicking = isUserAction, offset = 0, limit = null)

        return data.map { result ->
            when (result) {
                is RequestState.Success -> RequestState.Success(buildTaskResult(result.response))
                is RequestState.Error -> RequestState.Error(result.exception)
                is RequestState.Loading -> {
                    // Only logs the loading flag; the state is re-emitted unchanged.
                    Log.d("Tasks List Loading", result.isLoading.toString())

                    RequestState.Loading(result.isLoading)
                }
                else -> RequestState.Error(ApiError())
            }
        }
    }

    /**
     * A missing result gives three empty lists and a current task id of -1, so the model then
     * holds no tasks.
     */
    private fun buildTaskResult(result: BaseResponse<TasksListResponse>): DriverCurrentTasksModel {
        val pickupTasks = result.result?.deliveryTasks ?: ArrayList()
        val pickupTasksItem = result.result?.pickupTasks ?: ArrayList()
        val returnTasks = result.result?.returnTasks ?: ArrayList()
        // True only when sequence forcing is enabled and no order dated today lacks a sequence;
        // with no orders at all it depends only on the setting.
        val shouldAddHeader = tasksRepository.isSequenceForcingFlowEnabled() && hasNoPendingOrders(pickupTasks)
        val deliveryList = ArrayList<Task>()
        // Orders go in before returns. The later stable sort keeps that order within a day, so a
        // day's orders come before its returns.
        addOrderTasks(pickupTasks, pickupTasksItem, deliveryList, shouldAddHeader)
        val timestampSDF =
            shouldAddReturnTasks.isRefreshAllowed()
        if (timestampSDF) {
            addReturnTasks(returnTasks, deliveryList)
        }
        // Sorts deliveryList in place before grouping it.
        val groupedTasks = buildDateGroupedTasks(deliveryList,
            pickupTasksItem)
        return DriverCurrentTasksModel(groupedTasks, shouldAddHeader, result.result?.currentTaskId ?: -1)
    }


    private fun addReturnTasks(returns: ArrayList<ReturnTaskItem>, deliveryList: ArrayList<Task>) {
        returns.forEach { item ->
            deliveryList.add(Task.ReturnTask(item))
        }
    }

    private fun addOrderTasks(pickupTasks: ArrayList<OrderItem>,
                              pickupTasksItem: ArrayList<PickupTaskItem>, deliveryList: ArrayList<Task>,
                              shouldAddHeader: Boolean,
    ) {
        pickupTasks.forEach { order ->

            val canPickup = isOrderTaskActive.canPickUp(
                order, shouldAddHeader)
            // Called as a function with the pickup result and the header flag; its result becomes
            // the order task's highlight flag.
            val isHighlighted = isOrderTaskHighlighted(canPickup, shouldAddHeader)
            // Needs the user-level self-delivery check and an order that is neither delivered nor
            // cancelled.
            val selfDeliveryEnabled = applySelfDeliveryViewUseCase() &&
                    order.currentStatus != "delivered" &&
                    order.currentStatus != "cancelled"
            val editMode = isOrderEditable(order)
            deliveryList.add(Task.OrderTask(order, canPickup, isHighlighted, selfDeliveryEnabled, editMode))
        }
    }

    /**
     * For example, orders [today with sequence 1, tomorrow with no sequence] give true, while
     * [today with no sequence] gives false.
     */
    private fun hasNoPendingOrders(pickupTasks: ArrayList<OrderItem>): Boolean {
        return pickupTasks.none { order -> order.isToday && order.sequence == null }
    }

    private fun buildDateGroupedTasks(
        deliveryList: ArrayList<Task>, pickupItems: ArrayList<PickupTaskItem>,
    ): ArrayList<Task> {
        val groupedTasks = groupTasksByDate(deliveryList)
        val deliveryListGrouped = arrayListOf<Task>()
        // Each date group gets a header, then the pickup tasks, then the group's own tasks
        for ((dateKey, items) in groupedTasks) {

            // Tasks with no date form a null-keyed group that gets no header and is left out of
            // the result.
            dateKey?.let {
                val dateOnly = DateOnly(it)
                // The header is added before anything else of this group, so the list is empty
                // here only for the first dated group.
                addOrderGroupTasks(dateOnly, items, pickupItems, deliveryListGrouped)
                addPickupTasks(dateOnly, pickupItems, deliveryListGrouped)
                deliveryListGrouped.addAll(items)
            }
        }
        return deliveryListGrouped
    }

    private fun addOrderGroupTasks(
        date: DateOnly?,
        tasks: List<Task>,
        pickupItems: ArrayList<PickupTaskItem>,
        deliveryList: ArrayList<Task>,
    ) {
        val rawOrders = ArrayList<OrderItem>()
        for (item in tasks.filterIsInstance<Task.OrderTask>()) {
            rawOrders.add(item.order)
        }
        date?.let {
            // Only the first header can be allowed, and only when forcing is on and every order in
            // the group has a sequence. A group holding only returns passes the sequence check
            // because it has no orders.
            val allowed = deliveryList.isEmpty() && rawOrders.all { it.sequence != null } &&
                    tasksRepository.isSequenceForcingFlowEnabled()
            val dateOnly = Date()
            // groupBy never yields an empty group, so tasks[0] exists. A task with no date falls
            // back to the current time.
            val orderDate = tasks[0].getDate()?.date ?: Date()
            val daysDiff = DateUtils.daysBetween(dateOnly, orderDate).toInt()
            var taskCount = tasks.size
            // Pickup tasks add to the header count only for today, and only when they are listed.
            if (date.isToday() && shouldAddPickupTask.isActionEnabled(true)) {
                // For example, 3 tasks today and 2 pickup items give a header count of 5.
                taskCount += pickupItems.size
            }
            deliveryList.add(Task.HeaderItem(date, taskCount, allowed, daysDiff))
        }
    }

    private fun addPickupTasks(
        date: DateOnly?,
        pickupItems: ArrayList<PickupTaskItem>,
        deliveryList: ArrayList<Task>,
    ) {
        // With no date, the current time is used, so the day is treated as today.
        val dateOnly = date?.date?.let { DateUtils.truncateToDay(it) } ?: Date()
        val taskDate = DateUtils.isToday(dateOnly)

        // The gate is asked with whether this day is today; an empty pickup list adds nothing.
        if (shouldAddPickupTask.isActionEnabled(taskDate) && pickupItems.isNotEmpty()) {
            val tasks = mapPickupTaskItemToTaskModelUseCase.mapToTaskItems(pickupItems)
            deliveryList.addAll(tasks)
        }
    }

    /**
     * Sorts in place only when there are at least two tasks. groupBy keeps the order in which keys
     * first appear, so groups come out in ascending day order.
     */
    private fun groupTasksByDate(deliveryList: ArrayList<Task>): Map<Date?, List<Task>> {
        if (deliveryList.size > 1)
            deliveryList.sortWith(TaskDateComparator())
        return deliveryList.groupBy { task -> task.getDate()?.date?.let { DateUtils.truncateToDay(it) } }
    }

    /**
     * Compares only the day-truncated dates, so tasks on the same day compare equal and keep their
     * relative order. A task with no date sorts before any dated task.
     */
    class TaskDateComparator : Comparator<Task> {
        override fun compare(o1: Task, o2: Task): Int {
            val thisDate = o1.getDate()?.date?.let { DateUtils.truncateToDay(it) }
            val otherDate = o2.getDate()?.date?.let { DateUtils.truncateToDay(it) }
            return compareValues(thisDate, otherDate)
        }
    }


    /**
     * Needs the tasks-page progress setting, a pickup status other than NOT_PICKED_UP, and an
     * order that is neither delivered nor cancelled.
     */
    private fun isOrderEditable(order: OrderItem): Boolean {
        return tasksRepository.isOrdersProgressInTasksPageEnabled() &&
                order.pickupStatus != PickupStatusEnum.NOT_PICKED_UP &&
                order.currentStatus != "delivered" &&
                order.currentStatus != "cancelled"
    }

}
