/*
 * Merges four event streams (assignment changes, reschedules, cancellations and product quantity
 * updates) into one flow of ToggleState values. Each stream is collected in its own coroutine
 * inside a channelFlow, so values from different streams can interleave in any order. Each stream
 * drops back-to-back identical events before anything else. Most events are then kept only when
 * the order lookup finds the order, with includeDisplayed passed through. An assignment with
 * assigned true and a reschedule to today emit without that lookup.
 */
package app.pickup.usecase

import app.consent2.ToggleState
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.pickup2.OrderLookupUseCase
import app.time4.DateOnly
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

class PickupListUpdatesUseCase(
    private val doesOrderHasProductsDisplayedUseCase: OrderLookupUseCase,
    private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
    private val listenOnShipmentCanceledUseCase: ListenOnShipmentCanceledUseCase,
    private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase,
) {
    suspend fun observePickupListUpdates(includeDisplayed: Boolean): Flow<ToggleState> = channelFlow {
        launch { handleAssignmentChanges(includeDisplayed) }
        launch { handleRescheduledShipments(includeDisplayed) }
        launch { handleCanceledShipments(includeDisplayed) }
        launch { handleProductQuantityUpdates(includeDisplayed) }
        // Keeps the channel open even after every listener stream finishes, until the collector
        // cancels.
        awaitClose()
    }

    private suspend fun ProducerScope<ToggleState>.handleProductQuantityUpdates(includeDisplayed: Boolean) {
        // Only quantity updates for an order the lookup finds emit Default(true); others are
        // dropped silently.
        listenOnProductQuantityUpdatesUseCase.listen().distinctUntilChanged().collect { item ->
            val hasOrder = doesOrderHasProductsDisplayedUseCase.containsOrder(item.orderId, includeDisplayed)
            if (hasOrder) {
                send(ToggleState.Default(true))
            }
        }
    }

    private suspend fun ProducerScope<ToggleState>.handleAssignmentChanges(includeDisplayed: Boolean) {
        listenOnShipmentAssignmentChangedUseCase.listenForAssignments().distinctUntilChanged().collect { item ->
            when {
                // assigned may be null; only an explicit true sends Pending(false), and it is
                // checked before the order lookup, so a cleared event never reaches it.
                item.assigned == true -> send(ToggleState.Pending(false))

                // Events with assigned false or null emit Unknown(true) only if the order is
                // found, and otherwise emit nothing.
                doesOrderHasProductsDisplayedUseCase.containsOrder(item.orderId, includeDisplayed) -> send(ToggleState.Unknown(true))
            }
        }
    }

    private suspend fun ProducerScope<ToggleState>.handleCanceledShipments(includeDisplayed: Boolean) {
        // Each value is an order id, and only consecutive repeats of the same id are dropped, so
        // an id seen again later is looked up again.
        listenOnShipmentCanceledUseCase.listenForCanceledCount().distinctUntilChanged().collect { orderId ->
            val hasOrder = doesOrderHasProductsDisplayedUseCase.containsOrder(orderId, includeDisplayed)
            if (hasOrder) {
                send(ToggleState.Granted(true))
            }
        }
    }

    private suspend fun ProducerScope<ToggleState>.handleRescheduledShipments(includeDisplayed: Boolean) {
        listenOnShipmentRescheduledUseCase.listenForReschedules().distinctUntilChanged().collect { item ->
            val rescheduledDate = DateOnly.parse(item.deliveryDate)
            when {
                // A reschedule to today emits Denied(false) without the lookup; an unparsable date
                // gives null, which fails this check and falls through to the lookup.
                rescheduledDate?.isToday() == true -> send(ToggleState.Denied(false))
                doesOrderHasProductsDisplayedUseCase.containsOrder(item.orderId, includeDisplayed) -> send(ToggleState.Denied(true))
            }
        }
    }
}
