/*
 * Starts a driver order by asking DriverOrderRepository to set its status to on_the_way for the
 * stored order id and date, then wraps the returned flow. The wrapper relays every RequestState to
 * the caller unchanged. On each Success it first posts a ShipmentChangeStatus event carrying the
 * same date.
 */
package app.delivery.status

import app.events.EventBus
import app.shipment.model.ShipmentChangeStatus
import app.time4.DateOnly
import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import driver.order.DriverOrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartDriverOrderUseCase(
    private val orderStatusRepository: DriverOrderRepository,
    private val orderDetailsRepository: DriverOrderState
) {
    suspend operator fun invoke(): Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>> {
        // The id may be null when no details are held, and it is passed on as is.
        val orderId = orderDetailsRepository.orderDetails?.id
        val date = orderDetailsRepository.status
        val status = "on_the_way"
        // Only id, status and date are supplied, and the other six arguments are null.
        val flow = orderStatusRepository.setDriverOrderTaskStatus(orderId, status, null, date, null, null, null, null, null)
        return StartDriverOrderFlow(
            flow = flow,
            date = date
        )
    }

    /**
     * A hand-written Flow that hands collection to the wrapped flow through a decorating
     * collector, so the event side effect runs during the caller's collection.
     */
    class StartDriverOrderFlow(
        private val flow: Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>>,
        private val date: DateOnly?
    ) : Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>> {
        override suspend fun collect(collector: FlowCollector<RequestState<BaseResponse<ChangeBulkStatusResponse>>>) {
            flow.collect(StartDriverOrderFlowCollector(collector, date))
        }

        class StartDriverOrderFlowCollector(
            private val collector: FlowCollector<RequestState<BaseResponse<ChangeBulkStatusResponse>>>,
            private val date: DateOnly?
        ) : FlowCollector<RequestState<BaseResponse<ChangeBulkStatusResponse>>> {
            override suspend fun emit(value: RequestState<BaseResponse<ChangeBulkStatusResponse>>) {
                // The event is posted before the value reaches the downstream collector, and error
                // or loading states post nothing.
                if (value is RequestState.Success) {
                    EventBus.post(ShipmentChangeStatus("on_the_way", date))
                }
                collector.emit(value)
            }

        }

    }
}
