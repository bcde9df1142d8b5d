/*
 * True only when details exist and mark the order current, and missing details give false.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class IsCurrentOrderUseCase(
    private val repository: DriverOrderState
) {
    fun isCurrentOrder(): Boolean {
        return repository.orderDetails?.isCurrentOrder == true
    }
}
