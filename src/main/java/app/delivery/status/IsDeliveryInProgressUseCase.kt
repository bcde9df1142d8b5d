/*
 * Treats the state's isLoading field as the delivery-in-progress signal.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class IsDeliveryInProgressUseCase(
    private val repository: DriverOrderState
) {
    fun isDeliveryInProgress(): Boolean {
        return repository.isLoading
    }
}
