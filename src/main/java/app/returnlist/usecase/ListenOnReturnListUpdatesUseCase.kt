/*
 * Merges four order-update streams into one flow of selection states for the return list. Each
 * stream is collected in its own coroutine inside a callbackFlow, so events from different sources
 * interleave in arrival order. Within each stream, consecutive duplicate updates are dropped.
 * Apart from unassignments and reschedules to today, events are forwarded only when
 * containsProduct reports that the affected order has displayed products for the given
 * isCallCenter flag.
 */
package app.returnlist.usecase

import app.time4.DateOnly
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.returns.model.SelectionState

class ListenOnReturnListUpdatesUseCase(
    private val doesOrderHasProductsDisplayedUseCase: ProductSelectionChecker,
    private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
    private val listenOnShipmentCanceledUseCase: ListenOnShipmentCanceledUseCase,
    private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase

) {
    suspend operator fun invoke(isCallCenter: Boolean): Flow<SelectionState> =
        callbackFlow {
            launch { emitAssignmentChanges(isCallCenter) }
            launch { emitShipmentRescheduled(isCallCenter) }
            launch { emitShipmentCanceled(isCallCenter) }
            launch { emitQuantityUpdates(isCallCenter) }

            // Keeps the flow open until its collector stops. Cancelling the collector also cancels
            // the four launched listeners.
            awaitClose()
        }

    private suspend fun ProducerScope<SelectionState>.emitQuantityUpdates(isCallCenter: Boolean) {
        // distinctUntilChanged only suppresses an update equal to the one just before it, so a
        // repeat that follows a different update is still sent.
        listenOnProductQuantityUpdatesUseCase.listen().distinctUntilChanged()
            .collect { quantityUpdate ->
                if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        quantityUpdate.orderId,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Selected(true)) // send event
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitAssignmentChanges(isCallCenter: Boolean) {
        listenOnShipmentAssignmentChangedUseCase.listenForAssignments().distinctUntilChanged()
            .collect { assignment ->
                if (assignment.assigned == false) {
                    send(SelectionState.Unselected(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        assignment.orderId,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Hidden(true))
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitShipmentRescheduled(isCallCenter: Boolean) {
        listenOnShipmentRescheduledUseCase.listenForReschedules().distinctUntilChanged()
            .collect { reschedule ->
                val rescheduledDate = DateOnly.parse(reschedule.deliveryDate)
                // A delivery date that fails to parse gives null here and is handled like a date
                // that is not today.
                if (rescheduledDate?.isToday() == true) {
                    send(SelectionState.Disabled(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsProduct(
                        reschedule.orderId,
                        isCallCenter
                    )
                ) {
                    send(SelectionState.Disabled(true))
                }
            }
    }

    private suspend fun ProducerScope<SelectionState>.emitShipmentCanceled(isCallCenter: Boolean) {
        listenOnShipmentCanceledUseCase.listenForCanceledCount().distinctUntilChanged()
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
