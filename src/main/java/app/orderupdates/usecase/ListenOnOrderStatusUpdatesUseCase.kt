/*
 * Gives the stream of order status events from the live-events repository, either for a single
 * order or for every order.
 */
package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderStatusEvent
import app.orderupdates.repository.OrderLiveEventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class ListenOnOrderStatusUpdatesUseCase constructor(
   private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    fun listen(orderId: Int?) = invoke(orderId)

    operator fun invoke(orderId: Int? = null): Flow<PusherOrderStatusEvent> {
        // A null orderId lets every event through. Consecutive events that are equal are then
        // collapsed into one, so a repeated identical status is emitted only once.
        return orderLiveEventsRepository.statusUpdates().filter { orderId == null || it.orderID == orderId }.distinctUntilChanged()
    }
}
