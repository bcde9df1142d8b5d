/*
 * Converts data-layer pickup task items into Task.PickupTask models. Status, id, name, warehouses
 * and pickup counts are copied across unchanged. The progress display is turned on only for
 * in-progress items, and only while the orders-progress feature flag is on.
 */
package app.sylavex.usecase

import app.driver.model.Task
import app.featureflags2.FeatureFlagClient
import com.pelnero.datacore.data.model.PickupTaskItem
import com.pelnero.datacore.data.model.TaskStatus

class PickupTaskListMapper(
    private val launchDarkly: FeatureFlagClient,
) {
    /**
     * As a getter, this reads the flag client each time it is accessed rather than caching the
     * value.
     */
    private val isOrdersProgressEnabled
        get() =
            launchDarkly.getBooleanFlag(
                "enable-orders-progress-in-tasks-page",
                true,
            )

    fun mapToTaskItems(pickupTaskItems: ArrayList<PickupTaskItem>): ArrayList<Task.PickupTask> =
        ArrayList(
            pickupTaskItems.map { x ->
                Task.PickupTask(
                    x.currentStatus,
                    x.taskId,
                    x.taskName,
                    x.warehouses,
                    showPickupProgress = x.isPickupInProgress(),
                    totalPickedUp = x.totalPickedUp,
                    totalToPickup = x.totalToPickup,
                )
            },
        )

    /**
     * The flag is checked before the status, so the flag is read once for every mapped item.
     */
    private fun PickupTaskItem.isPickupInProgress(): Boolean =
        isOrdersProgressEnabled &&
            currentStatus == TaskStatus.IN_PROGRESS
}
