/*
 * Applies the self-delivery view only when the user is self-delivery and the state is ready.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class IsSelfDeliveryUseCase(
    private val repository: DriverOrderState
) {
    fun shouldApplySelfDeliveryView(): Boolean =
        repository.user.isSelfDelivery && repository.isReady
}
