/*
 * Gives a flow of client update events from the live-events repository, narrowed to events whose
 * orderID equals the requested order. Events for other orders are dropped and never reach the
 * collector.
 */
package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherClientPhoneUpdated as OrderClientUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderClientUpdatedUseCase(private val orderLiveEventsRepository: OrderLiveEventsRepository) {
    operator fun invoke(orderId: Int): Flow<OrderClientUpdate> {
        return (
            orderLiveEventsRepository.clientUpdates()
                .filter { it.orderID == orderId }
        )
    }
}
