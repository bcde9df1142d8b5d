/*
 * Reports liveness from the state's isLoading field, just as IsDeliveryInProgressUseCase does.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class IsOrderLiveUseCase(
    private val repository: DriverOrderState
) {
    fun isOrderLive(): Boolean {
        return repository.isLoading
    }
}
