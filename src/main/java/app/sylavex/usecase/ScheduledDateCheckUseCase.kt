/*
 * True when the given date string is among the repository's task ids.
 */
package app.sylavex.usecase

import app.sylavex.repository.TasksListRepository

class ScheduledDateCheckUseCase(private val repository: TasksListRepository) {
    operator fun invoke(date: String): Boolean = date in repository.getTaskIds()
}
