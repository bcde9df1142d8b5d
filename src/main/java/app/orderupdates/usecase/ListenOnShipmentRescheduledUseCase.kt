package app.orderupdates.usecase

import app.orderupdates.model.ShipmentRescheduleEvent
import app.orderupdates.repository.OrderLiveEventsRepository
import com.pelnero.datacore.data.model.ShipmentData
import app.flow.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnShipmentRescheduledUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {

    fun listenForReschedules(
        list: List<ShipmentData>? = null
    ): Flow<ShipmentRescheduleEvent> {
        return k_2.f(
            orderLiveEventsRepository.rescheduleEvents()
                .filter { event ->
                    val shipmentExists = list?.any { it.id == event.shipmentId }
                    shipmentExists ?: true
                }
        )

    }
}
