/*
 * Decides whether an order can still be acted on by requiring every check to pass at once.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.domaincore.model.OrderStatus

class IsOrderActionableUseCase(
    private val repository: DriverOrderState
) {
    fun isOrderActionable(): Boolean {
        val orderDetails = repository.orderDetails
        val hasOrderSkipped = orderDetails?.skippedToday == true
        val isNotEditable = orderDetails?.isCurrentOrder == true
        // With null details both comparisons hold, so a missing status never blocks.
        val isOrderInValidStatus = orderDetails?.currentStatus != OrderStatus.ORDER_CANCELLED.status &&
                orderDetails?.currentStatus != OrderStatus.ORDER_DELIVERED.status
        val isOrderLoading = repository.isLoading
        val isOrderActive = repository.isOffline

        // With null details every details-based check passes, so the result rests on isLoading and
        // isOffline alone.
        return isOrderInValidStatus &&
                !hasOrderSkipped &&
                !isNotEditable &&
                isOrderLoading &&
                isOrderActive &&
                orderDetails?.isDateInPast() != true
    }
}
