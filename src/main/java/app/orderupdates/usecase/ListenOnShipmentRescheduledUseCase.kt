/*
 * Streams reschedule events from the repository, keeping only those whose shipmentId matches an id
 * in the optional shipment list and dropping consecutive equal events.
 */
package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentRescheduled
import app.orderupdates.repository.OrderLiveEventsRepository
import com.pelnero.datacore.data.model.ShipmentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class ListenOnShipmentRescheduledUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {

    fun listenForReschedules(
        list: List<ShipmentData>? = null
    ): Flow<PusherShipmentRescheduled> {
        return orderLiveEventsRepository.rescheduleEvents()
                .filter { event ->
                    val shipmentExists = list?.any { it.id == event.shipmentId }
                    // A null list makes shipmentExists null, so every event passes; an empty list
                    // makes any() false, so none pass.
                    shipmentExists ?: true
                }
                .distinctUntilChanged()

    }
}
