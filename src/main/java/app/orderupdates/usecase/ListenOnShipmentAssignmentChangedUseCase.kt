package app.orderupdates.usecase

import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentAssignmentChange
import app.orderupdates.repository.OrderLiveEventsRepository
import com.pelnero.datacore.data.model.ShipmentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class ListenOnShipmentAssignmentChangedUseCase(private val orderLiveEventsRepository: OrderLiveEventsRepository) {

    // UseCase method to provide filtered assignment events
    fun listenForAssignments(list: List<ShipmentData>? = null): Flow<PusherShipmentAssignmentChange> {
        return orderLiveEventsRepository.assignmentChanges()
                .filter { event ->
                    // Filter based on the provided shipment list
                    val shipmentExists = list?.any { it.id == event.shipmentId }
                    return@filter shipmentExists ?: true // If list is null, emit all
                }
                .distinctUntilChanged()
    }
}
