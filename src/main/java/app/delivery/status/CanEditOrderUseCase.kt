/*
 * Allows editing when the state's flag is true or the state is not paused.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class CanEditOrderUseCase(
    private val repository: DriverOrderState
) {
    fun canEditOrder(): Boolean {
        return repository.flag == true || !repository.isPaused
    }
}
