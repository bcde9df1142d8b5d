/*
 * Checks whether the order is on the way, but only when the self-delivery view applies.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class SelfDeliveryStatusCheck(
    private val repository: DriverOrderState,
    private val applySelfDeliveryViewUseCase: IsSelfDeliveryUseCase
) {
    fun isOnTheWayStatus(): Boolean {

        // Without the self-delivery view the check always passes.
        return if (applySelfDeliveryViewUseCase.shouldApplySelfDeliveryView())
            repository.orderDetails?.currentStatus == "on_the_way"
        else true
    }
}
