/*
 * Reads a label from the state, passing the caller's default through.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class GetStringFlagUseCase(
    private val repository: DriverOrderState
) {
    fun getStringFlag(default: String): String {
        return repository.getLabel(default)
    }
}
