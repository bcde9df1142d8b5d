/*
 * Treats a pickup task as active only when it is started and not cancelled.
 */
package app.sylavex.usecase

import app.driver.model.Task

class PickupTaskActiveFilter {
    fun isPickupTaskActive(pickupTask: Task.PickupTask): Boolean =
        pickupTask.status.isStarted() && !pickupTask.status.isCancelled()
}
