package app.orderupdates.usecase

import app.orderupdates.model.OrderLocationUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import app.flow.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderLocationUpdatedUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    /**
     * Emits only location updates for the given order; others are filtered out before reaching
     * collectors.
     */
    operator fun invoke(orderId: Int): Flow<OrderLocationUpdate> {
        return k_2.f(orderLiveEventsRepository.locationUpdates().filter { it.orderId == orderId })
    }
}
