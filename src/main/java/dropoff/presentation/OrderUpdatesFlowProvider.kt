/*
 * Combines live update streams for the repository's current order into one flow. The status and
 * payment listeners are keyed by the order id, while the quantity, assignment and reschedule
 * listeners receive the order details or its shipments. Without an order id, the result is an
 * empty flow that completes at once.
 */
package dropoff.presentation

import app.orderupdates.usecase.ListenOnOrderPaymentUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderStatusUpdatesUseCase
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import repository.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class OrderUpdatesFlowProvider(
    private val repository: OrderRepository,
    private val orderStatusUseCase: ListenOnOrderStatusUpdatesUseCase,
    private val paymentUseCase: ListenOnOrderPaymentUpdatedUseCase,
    private val productQuantityUseCase: ListenOnProductQuantityUpdatesUseCase,
    private val shipmentAssignmentUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val shipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase
) {
    fun observeOrderUpdates(): Flow<Any> {
        val orderId = repository.orderDetails()?.id ?: return flowOf()
        // merge collects all five sources concurrently and emits values as they arrive, so
        // consumers must check the runtime type of each Any.
        return merge(
            orderStatusUseCase(orderId),
            paymentUseCase(orderId),
            productQuantityUseCase.listen(repository.orderDetails()),
            shipmentAssignmentUseCase.listenForAssignments(repository.orderDetails()?.shipments),
            shipmentRescheduledUseCase.listenForReschedules(repository.orderDetails()?.shipments)
        )
    }
}
