/*
 * Allows a refresh only when the repository enables return tasks in the tasks list.
 */
package app.sylavex.usecase

import app.sylavex.repository.TasksListRepository

class TaskRefreshGate(
    private val tasksRepository: TasksListRepository,
) {
    fun isRefreshAllowed(): Boolean = tasksRepository.isReturnTasksInTasksListEnabled()
}
