/*
 * Ready to start when paused and the relative date is null or not positive. For example, 0 or -1
 * pass, while 1 does not.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class IsReadyToStartUseCase(
    private val driverOrderDetailsRepository: DriverOrderState
) {
    fun isReadyToStart(): Boolean {
        val relativeDate = driverOrderDetailsRepository.orderDetails?.relativeDate
        return driverOrderDetailsRepository.isPaused && !(relativeDate != null && relativeDate > 0)
    }
}
