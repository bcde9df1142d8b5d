/*
 * Loads the task list from offset 1 and flattens its delivery orders into date groups, each a
 * header followed by that date's orders as order tasks with every flag off. Return and pickup
 * tasks in the response are not used. A group is a run of consecutive orders sharing the same
 * "yyyy-MM-dd" key, so the result follows the response order rather than re-sorting it. Only the
 * first header can be marked allowed.
 */
package app.sylavex.usecase

import app.driver.model.OrderItem
import app.driver.model.Task
import app.sylavex.repository.TasksListRepository
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFutureTasksUseCase(private val tasksRepository: TasksListRepository) {
    suspend operator fun invoke(isUserAction: Boolean): Flow<RequestState<ArrayList<Task>>> {
        val data = tasksRepository.getTasksList(
            isUserAction,
            offset = 1, limit = null
        )
        return data.map { result ->
            when (result) {
                is RequestState.Success -> RequestState.Success(
                    buildFutureTasksFrom(
                        result.response.result?.deliveryTasks
                    )
                )
                is RequestState.Error -> RequestState.Error(result.exception)
                is RequestState.Loading -> RequestState.Loading(result.isLoading)
            }
        }
    }

    private fun buildFutureTasksFrom(orders: ArrayList<OrderItem>?): ArrayList<Task> {
        // A null or empty order list gives an empty task list.
        if (orders.isNullOrEmpty()) return ArrayList()
        val tasks = ArrayList<Task>()
        var lastDateKey: String? = null
        var index = 0

        // Orders are expected to be ordered by date; each run of equal dates becomes one group
        while (index < orders.size) {
            val order = orders[index]
            val date = order.taskDate?.format("yyyy-MM-dd")

            // An order is skipped when it has no task date or its key equals the key of the last
            // group built.
            if (lastDateKey == date || order.taskDate == null) {
                index++
                continue
            }
            date?.let {
                // The group always holds at least the current order, since its own key matches.
                val group = takeOrdersWithSameKey(it, index, orders)
                addOrderGroupHeader(order.taskDate, group, tasks)
                addOrderItems(group, tasks)
                // Jumps past the whole run so each order is placed once.
                index += group.size
            }
            lastDateKey = date
        }

        return tasks
    }

    private fun takeOrdersWithSameKey(
        key: String,
        startIndex: Int,
        orders: ArrayList<OrderItem>,
    ): ArrayList<OrderItem> {
        val group = ArrayList<OrderItem>()
        var i = startIndex
        // Stops at the first order whose date differs or is missing.
        while (i < orders.size && orders[i].taskDate?.format("yyyy-MM-dd") == key) {
            group.add(orders[i])
            i++
        }
        return group
    }

    private fun addOrderGroupHeader(
        date: DateOnly?,
        group: ArrayList<OrderItem>,
        tasks: ArrayList<Task>,
    ) {
        date?.let {
            // Allowed only while nothing has been added yet, every order in the group has a
            // sequence, and forcing is enabled.
            val allowed =
                tasks.isEmpty() && group.all { it.sequence != null } && tasksRepository.isSequenceForcingFlowEnabled()
            // The day offset is taken from the group's first order, not computed here.
            val daysDiff = group[0].dateComparedToToday
            tasks.add(Task.HeaderItem(date, group.size, allowed, daysDiff))
        }
    }

    /**
     * Future orders are never pickable or highlighted, and pickup progress is hidden.
     */
    private fun addOrderItems(group: ArrayList<OrderItem>, tasks: ArrayList<Task>) {
        group.forEach { order ->
            tasks.add(Task.OrderTask(order, false, false, showPickupProgress = false))
        }
    }


}
