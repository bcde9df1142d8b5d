/*
 * Passes a status id, delivery date and update flag straight to DriverOrderState.updateStatus
 * without checks.
 */
package app.delivery.status

import app.time4.DateOnly
import app.tracking.state.DriverOrderState

class UpdateDeliveryDateUseCase(
    private val repository: DriverOrderState
) {
    fun updateDeliveryDate(statusId: Int, deliveryDate: DateOnly, isUpdateRequired: Boolean) {
        repository.updateStatus(statusId, deliveryDate, isUpdateRequired)
    }
}
