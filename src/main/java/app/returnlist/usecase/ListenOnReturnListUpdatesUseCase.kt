package app.returnlist.usecase

import app.time4.DateOnly
import app.flow.e
import app.flow.f
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.returns.model.SelectionState

/**
 * Turns shipment and quantity events into SelectionState emissions for the return list, mostly
 * limited to products currently displayed.
 */
class ListenOnReturnListUpdatesUseCase(
    private val doesOrderHasProductsDisplayedUseCase: DoesOrderHasProductsDisplayedUseCase,
    private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
    private val listenOnShipmentCanceledUseCase: ListenOnShipmentCanceledUseCase,
    private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase

) {
    /**
     * isCallCenter goes to every product lookup, so all four listeners filter against the same
     * listing.
     */
    suspend operator fun invoke(isCallCenter: Boolean): Flow<SelectionState> =
        e {
            emitAssignmentChanges(isCallCenter)
            emitShipmentRescheduled(isCallCenter)
            emitShipmentCanceled(isCallCenter)
            emitQuantityUpdates(isCallCenter)

            // Keeps the producer open after the listener calls return, until the collector
            // cancels.
            awaitClose()
        }

    private suspend fun ProducerScope<SelectionState>.emitQuantityUpdates(isCallCenter: Boolean) {
        listenOnProductQuantityUpdatesUseCase.listen().f()
            .collect { quantityUpdate ->
                if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        quantityUpdate.productId,
                        isCallCenter
                    )
                ) {
                    // Any quantity change for a displayed product emits Selected(true); the
                    // quantity itself is not forwarded.
                    send(SelectionState.Selected(true)) // send event
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitAssignmentChanges(isCallCenter: Boolean) {
        // Removals emit Unselected(false) for any product, displayed or not, without the lookup.
        listenOnShipmentAssignmentChangedUseCase.listenForAssignments().f()
            .collect { assignment ->
                if (assignment.isRemoved == true) {
                    send(SelectionState.Unselected(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        assignment.productId,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Hidden(true))
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitShipmentRescheduled(isCallCenter: Boolean) {
        // A reschedule to today emits Disabled(false) without a product check; an unparsable date
        // is treated as not today and goes to the lookup.
        listenOnShipmentRescheduledUseCase.listenForReschedules().f()
            .collect { reschedule ->
                val rescheduledDate = DateOnly.parse(reschedule.date)
                if (rescheduledDate?.isToday() == true) {
                    send(SelectionState.Disabled(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        reschedule.productId,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Disabled(true))
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitShipmentCanceled(isCallCenter: Boolean) {
        // Each emitted value is passed straight to containsProduct as the product to look up.
        listenOnShipmentCanceledUseCase.listenForCanceledCount().f()
            .collect { shipmentCanceled ->
                if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        shipmentCanceled,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Enabled(true))
                }
            }
    }

}
