/*
 * Decides whether an order can be picked up, with two routes: unfinished orders dated before today
 * always pass, and today's unfinished orders pass only when the order is unlocked and no pickup
 * block applies.
 */
package app.sylavex.usecase

import app.common.OrderStatusRegistry
import app.driver.model.OrderItem
import app.sylavex.repository.TasksListRepository

class PickupOrderValidator(
    private val tasksRepository: TasksListRepository,
) {
    fun canPickUp(
        order: OrderItem,
        isLocked: Boolean,
    ): Boolean {
        val isOrderOver = OrderStatusRegistry.isFinished(order.currentStatus)
        // An order dated before today returns early, so isLocked and the picking-mode block are
        // never checked for it.
        val canProceedWithLate = order.isBeforeToday && !isOrderOver
        if (canProceedWithLate) return true

        // A null pickupStatus counts as not fully picked up, so it can still block.
        val isPickupBlocked =
            tasksRepository.isPickingModeEnabled() &&
                order.pickupStatus?.isFullyPickedUp != true &&
                tasksRepository.isPickupRequestPopupEnabled()
        val canProceedWithToday =
            order.isToday &&
                !isPickupBlocked &&
                !isLocked &&
                !isOrderOver

        return canProceedWithToday
    }
}
