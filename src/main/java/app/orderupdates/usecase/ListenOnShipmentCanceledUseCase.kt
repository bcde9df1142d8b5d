/*
 * Turns the repository's cancellation events into a stream of counts, passing only events whose
 * status is "cancelled" and emitting each one's count.
 */
package app.orderupdates.usecase

import app.orderupdates.model.ShipmentCanceledEvent
import app.orderupdates.repository.OrderLiveEventsRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transform

class ListenOnShipmentCanceledUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {

    fun listenForCanceledCount(): Flow<Int> {
        // Deduplication runs on the emitted counts rather than the events, so counts 3, 3, 4 come
        // out as 3, 4.
        return (
            orderLiveEventsRepository.canceledEvents()
                .filter { event ->
                    event.status == "cancelled"
                }
                .transform { event ->
                    emit(event.count)
                }
        ).distinctUntilChanged()
    }
}
