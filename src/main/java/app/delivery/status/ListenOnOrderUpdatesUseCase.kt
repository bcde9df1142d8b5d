/*
 * Combines the per-order update streams into one flow for the stored order. The status, payment,
 * location and client streams take the order id, the quantity stream takes the whole order and the
 * shipment streams take its shipment list. Each of these is read from the state at call time. With
 * no stored order or id, the result is an empty flow that completes at once.
 */
package app.delivery.status

import app.orderupdates.usecase.ListenOnOrderClientUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderLocationUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderPaymentUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderStatusUpdatesUseCase
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.tracking.state.DriverOrderState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class ListenOnOrderUpdatesUseCase(
    private val repository: DriverOrderState,
    private val listenOnOrderStatusUpdatesUseCase: ListenOnOrderStatusUpdatesUseCase,
    private val listenOnOrderLocationUpdatesUseCase: ListenOnOrderLocationUpdatedUseCase,
    private val listenOnOrderPaymentUpdatedUseCase: ListenOnOrderPaymentUpdatedUseCase,
    private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase,
    private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
    private val listenOnOrderClientUpdatedUseCase: ListenOnOrderClientUpdatedUseCase,
) {
    /**
     * Inside run, this is the order id, so the repository is reached through the class instance.
     */
    fun listenOnAllOrderUpdates() = repository.getOrderDetails()?.id?.run {
        // merge collects every source concurrently and emits in arrival order, completing only
        // after all sources complete.
        merge(
            listenOnOrderStatusUpdatesUseCase(this),
            listenOnOrderPaymentUpdatedUseCase(this),
            listenOnProductQuantityUpdatesUseCase.listen(this@ListenOnOrderUpdatesUseCase.repository.getOrderDetails()),
            listenOnShipmentAssignmentChangedUseCase.listenForAssignments(repository.getOrderDetails()?.shipments),
            listenOnShipmentRescheduledUseCase.listenForReschedules(repository.getOrderDetails()?.shipments),
            listenOnOrderLocationUpdatesUseCase(this),
            listenOnOrderClientUpdatedUseCase(this)
        )
    } ?: flowOf()

}
