package app.orderupdates.usecase

import app.orderupdates.model.OrderPaymentUpdate
import app.orderupdates.repository.OrderLiveEventsRepository
import app.flow.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ListenOnOrderPaymentUpdatedUseCase(
    private val orderLiveEventsRepository: OrderLiveEventsRepository
) {
    /**
     * Payment updates for any order other than orderId are dropped before collection.
     */
    operator fun invoke(orderId: Int): Flow<OrderPaymentUpdate> {
        return k_2.f(
            orderLiveEventsRepository.paymentUpdates()
                .filter { it.orderId == orderId }
        )
    }
}
