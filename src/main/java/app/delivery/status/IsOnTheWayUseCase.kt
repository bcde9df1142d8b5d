/*
 * Counts an order as on the way when its status equals the on-the-way value or the self-delivery
 * view applies, so self-delivery always reads as on the way.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.domaincore.model.OrderStatus

class IsOnTheWayUseCase(
    private val repository: DriverOrderState,
    private val applySelfDeliveryViewUseCase: IsSelfDeliveryUseCase
) {
    fun isOnTheWay(): Boolean {
        return repository.orderDetails?.currentStatus == OrderStatus.ORDER_ON_THE_WAY.status ||
                applySelfDeliveryViewUseCase.shouldApplySelfDeliveryView()
    }
}
