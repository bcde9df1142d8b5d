package app.pickup2

import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentCanceledUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.time4.DateOnly
import cyvadex.PickupListUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Turns four order-update listeners into one PickupListUpdate stream. Only events tied to
 * displayed orders pass, except assignments and same-day reschedules.
 */
class ListenOnPickupListUpdatesUseCase(private val doesOrderHasProductsDisplayedUseCase: OrderLookupUseCase, private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase, private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase, private val listenOnShipmentCanceledUseCase: ListenOnShipmentCanceledUseCase, private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase) {

    suspend fun observePickupListUpdates(requiresOnlineConnection: Boolean): Flow<PickupListUpdate> {
        // Each collect suspends until its source flow completes. So each listener runs in its own
        // coroutine, and the four run at the same time.
        val changeList = channelFlow<PickupListUpdate> {
            // Check if any product in the pickup list belongs to an order whose shipment assignment changed
            launch { collectShipmentAssignmentChanges(requiresOnlineConnection) }
            // Check if any product in the pickup list belongs to a rescheduled order
            launch { collectShipmentRescheduling(requiresOnlineConnection) }
            // Check if any product in the pickup list belongs to a cancelled order
            launch { collectShipmentCancellations(requiresOnlineConnection) }
            // Check if any product in the pickup list has an updated quantity
            launch { collectProductQuantityUpdates(requiresOnlineConnection) }
            // Keeps the flow open after the listeners return, until the downstream collector
            // cancels.
            awaitClose()
        }
        return changeList
    }

    /**
     * Collects product quantity updates and checks if the updated order
     * contains products in the pickup list. If so, sends an update event.
     */
    private suspend fun ProducerScope<PickupListUpdate>.collectProductQuantityUpdates(requiresOnlineConnection: Boolean) {
        // The same requiresOnlineConnection value, fixed when observing starts, is passed to every
        // containsOrder lookup.
        listenOnProductQuantityUpdatesUseCase.listen().distinctUntilChanged()
            .collect { productQuantityUpdate ->
                if (doesOrderHasProductsDisplayedUseCase.containsOrder(productQuantityUpdate.orderId, requiresOnlineConnection)) {
                    // send suspends once the channel buffer is full, pausing this listener until
                    // the collector catches up.
                    send(PickupListUpdate.ProductQuantityUpdated(true))
                }
            }
    }

    /**
     * Collects shipment assignment change events and determines whether the pickup list
     * should be refreshed to reflect the updated assignment status. If the order's products
     * are currently displayed, it sends an update event.
     */
    private suspend fun ProducerScope<PickupListUpdate>.collectShipmentAssignmentChanges(requiresOnlineConnection: Boolean) {
        listenOnShipmentAssignmentChangedUseCase.listenForAssignments().distinctUntilChanged()
            .collect { event ->
                if (event.assigned == true) {
                    // Only an explicit true takes this branch, and it sends without an order
                    // lookup. A null or false value falls through to containsOrder.
                    send(PickupListUpdate.ShipmentAssigned(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsOrder(event.orderId, requiresOnlineConnection)) {
                    // The flag is true here because the order was found among displayed products.
                    send(PickupListUpdate.ShipmentAssignmentRemoved(true))
                }
            }
    }

    /**
     * Collects shipment reschedule events and determines whether the pickup list
     * should be refreshed. If the rescheduled date is today or the order's products
     * are currently displayed, it sends an update event.
     */
    private suspend fun ProducerScope<PickupListUpdate>.collectShipmentRescheduling(requiresOnlineConnection: Boolean) {
        listenOnShipmentRescheduledUseCase.listenForReschedules().distinctUntilChanged()
            .collect { shipmentReschedule ->
                val rescheduleDate = DateOnly.parse(shipmentReschedule.deliveryDate)
                if (rescheduleDate?.isToday() == true) {
                    // Same-day reschedules are sent with false and skip the order lookup. An
                    // unparseable date gives null and falls through to the lookup.
                    send(PickupListUpdate.ShipmentRescheduled(false))
                } else if (doesOrderHasProductsDisplayedUseCase.containsOrder(shipmentReschedule.orderId, requiresOnlineConnection)) {
                    send(PickupListUpdate.ShipmentRescheduled(true))
                }
            }
    }

    /**
     * Collects shipment cancellation events and checks if the cancelled order
     * contains products in the pickup list. If so, sends an update event.
     */
    private suspend fun ProducerScope<PickupListUpdate>.collectShipmentCancellations(requiresOnlineConnection: Boolean) {
        listenOnShipmentCanceledUseCase.listenForCanceledCount().distinctUntilChanged()
            .collect { orderId ->
                if (doesOrderHasProductsDisplayedUseCase.containsOrder(orderId, requiresOnlineConnection)) {
                    // Each emitted value is passed as the order id to containsOrder. Only ids
                    // found produce an update.
                    send(PickupListUpdate.ShipmentCancelled(true))
                }
            }
    }
}
