/*
 * Produces a flow saying whether delivery confirmation is needed, and outside self-delivery it
 * emits the caller's default once.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ShouldConfirmSelfDeliveryUseCase(
    private val repository: DriverOrderState,
    private val isDriverAtCustomerLocationUseCase: IsDriverAtCustomerLocationUseCase,
    private val applySelfDeliveryViewUseCase: IsSelfDeliveryUseCase
) {
    suspend fun shouldConfirmDelivery(defaultValue: Boolean): Flow<Boolean> {
        return if (applySelfDeliveryViewUseCase.shouldApplySelfDeliveryView()) {
            // In self-delivery, only an on_the_way order defers to the location check's flow. Any
            // other status, or missing details, emits false.
            if (repository.orderDetails?.currentStatus != "on_the_way") flowOf(false)
            else isDriverAtCustomerLocationUseCase()
        } else {
            flowOf(defaultValue)
        }
    }
}
