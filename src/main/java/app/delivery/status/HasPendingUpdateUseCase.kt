/*
 * Reports a pending update straight from the state's isActive field.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class HasPendingUpdateUseCase(
    private val repository: DriverOrderState
) {
    fun hasPendingUpdate(): Boolean {
        return repository.isActive
    }
}
