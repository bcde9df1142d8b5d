/*
 * Returns true when no return task is planned or in progress; other tasks are ignored, and an
 * empty list gives true.
 */
package app.sylavex.usecase

import app.driver.model.Task

class NoActiveTasksUseCase {
    operator fun invoke(tasks: ArrayList<Task>): Boolean {
        return tasks.filterIsInstance<Task.ReturnTask>().none { task ->
            with(task.status) {
                isPlanned() || isInProgress()
            }
        }
    }
}
