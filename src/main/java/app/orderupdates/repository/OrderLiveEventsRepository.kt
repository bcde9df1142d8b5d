/*
 * Declares eight separate flows of live updates, one per kind of change, each typed by the model
 * its event data is read into. Each flow stands on its own: the interface ties no order or shared
 * state between them, so a caller collects only the kinds it reacts to.
 */
package app.orderupdates.repository

import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderStatusEvent
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentAssignmentChange
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentRescheduled
import kotlinx.coroutines.flow.Flow

/** Live updates of the driver's orders and shipments, as they arrive on the driver's channel. */
interface OrderLiveEventsRepository {
    fun statusUpdates(): Flow<PusherOrderStatusEvent>
    fun assignmentChanges(): Flow<PusherShipmentAssignmentChange>
    fun rescheduleEvents(): Flow<PusherShipmentRescheduled>
    /**
     * Each emission is one product's new ordered quantity in one order.
     */
    fun productQuantityUpdates(): Flow<app.orderupdates.model.ProductQuantityUpdate>
    fun canceledEvents(): Flow<app.orderupdates.model.ShipmentCanceledEvent>
    fun locationUpdates(): Flow<com.pelnero.operation.data.model.pusherEventsModels.PusherOrderLocationChangedEvent>
    fun paymentUpdates(): Flow<com.pelnero.operation.data.model.pusherEventsModels.PusherOrderPaymentUpdated>
    fun clientUpdates(): Flow<com.pelnero.operation.data.model.pusherEventsModels.PusherClientPhoneUpdated>
}
