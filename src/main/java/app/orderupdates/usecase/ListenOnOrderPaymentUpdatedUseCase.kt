/*
 * Gives a flow of payment update events from the live-events repository, keeping only those whose
 * orderID matches the requested order. listen and invoke return the same filtered flow.
 */
package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderPaymentUpdated as OrderPaymentUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderPaymentUpdatedUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    /**
     * Named alias of invoke for callers that prefer an explicit method call.
     */
    fun listen(orderId: Int) = invoke(orderId)

    operator fun invoke(orderId: Int): Flow<OrderPaymentUpdate> {
        return (
            orderLiveEventsRepository.paymentUpdates()
                .filter { it.orderID == orderId }
        )
    }
}
