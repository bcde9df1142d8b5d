/*
 * Returns the state's status field, a DateOnly, as the delivery date.
 */
package app.delivery.status

import app.time4.DateOnly
import app.tracking.state.DriverOrderState

class GetDeliveryDateUseCase(private val repository: DriverOrderState) {
    fun getDeliveryDate(): DateOnly? {
        return repository.status
    }
}
