/*
 * Allows the pickup action only when the caller's flag and the repository's picking mode are both
 * true.
 */
package app.sylavex.usecase

import app.sylavex.repository.TasksListRepository

class PickupActionGate(
    private val tasksRepository: TasksListRepository,
) {
    fun isActionEnabled(enabled: Boolean): Boolean = enabled && tasksRepository.isPickingModeEnabled()
}
