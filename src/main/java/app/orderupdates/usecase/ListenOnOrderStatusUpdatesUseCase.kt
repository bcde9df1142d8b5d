package app.orderupdates.usecase

import app.orderupdates.model.OrderStatusUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import app.flow.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderStatusUpdatesUseCase constructor(
   private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    /**
     * With the default null orderId every status update passes; otherwise only the matching
     * order's.
     */
    operator fun invoke(orderId: Int? = null): Flow<OrderStatusUpdate> {
        return k_2.f(orderLiveEventsRepository.statusUpdates().filter { orderId == null || it.orderId == orderId })
    }
}
