package app.orderupdates.usecase

import app.orderupdates.model.OrderClientUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import app.flow.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderClientUpdatedUseCase(private val orderLiveEventsRepository: OrderLiveEventsRepository) {
    /**
     * Updates for other orders are dropped; only events whose orderId equals the given id are
     * emitted.
     */
    operator fun invoke(orderId: Int): Flow<OrderClientUpdate> {
        return k_2.f(
            orderLiveEventsRepository.clientUpdates()
                .filter { it.orderId == orderId }
        )
    }
}
