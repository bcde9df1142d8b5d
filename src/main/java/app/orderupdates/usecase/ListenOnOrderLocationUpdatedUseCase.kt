/*
 * Gives a flow of location change events from the live-events repository, keeping only events
 * whose orderId equals the requested order. Events for any other order are dropped before they
 * reach the collector.
 */
package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderLocationChangedEvent as OrderLocationUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderLocationUpdatedUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    operator fun invoke(orderId: Int): Flow<OrderLocationUpdate> {
        return (orderLiveEventsRepository.locationUpdates().filter { it.orderId == orderId })
    }
}
