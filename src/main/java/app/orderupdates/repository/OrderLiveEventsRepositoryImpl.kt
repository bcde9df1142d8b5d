/*
 * Binds every flow of OrderLiveEventsRepository to one event name on the single Pusher channel
 * passed in, through BasePusherDataSource.listenOnEvent, which gets the event name and the class
 * to read that event's data into. All eight flows share this one channel. A flow only receives
 * events sent under the exact name written here, so editing a name string changes which events it
 * sees.
 */
package app.orderupdates.repository

import app.datasource.BasePusherDataSource
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderStatusEvent
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderLocationChangedEvent
import com.pelnero.operation.data.model.pusherEventsModels.PusherOrderPaymentUpdated
import com.pelnero.operation.data.model.pusherEventsModels.PusherClientPhoneUpdated
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentAssignmentChange
import com.pelnero.operation.data.model.pusherEventsModels.PusherShipmentRescheduled
import com.pusher.client.channel.Channel

/** Each update type is one event on the driver's channel, its data the event's JSON. */
class OrderLiveEventsRepositoryImpl(channel: Channel) : BasePusherDataSource(channel), OrderLiveEventsRepository {
    override fun statusUpdates() = listenOnEvent("order-status-updated", PusherOrderStatusEvent::class.java)
    override fun assignmentChanges() = listenOnEvent("shipment-assignment-changed", PusherShipmentAssignmentChange::class.java)
    override fun rescheduleEvents() = listenOnEvent("shipment-rescheduled", PusherShipmentRescheduled::class.java)
    /**
     * Read into ProductQuantityUpdate, whose SerializedName keys order_id, product_id and quantity
     * are the event data's keys.
     */
    override fun productQuantityUpdates() = listenOnEvent("product-quantity-updated", app.orderupdates.model.ProductQuantityUpdate::class.java)
    /**
     * Bound to shipment-status-updated, so this flow carries every shipment status change, not
     * only cancellations; the status field tells them apart.
     */
    override fun canceledEvents() = listenOnEvent("shipment-status-updated", app.orderupdates.model.ShipmentCanceledEvent::class.java)
    override fun locationUpdates() = listenOnEvent("order-location-updated", PusherOrderLocationChangedEvent::class.java)
    override fun paymentUpdates() = listenOnEvent("order-payment-updated", PusherOrderPaymentUpdated::class.java)
    override fun clientUpdates() = listenOnEvent("order-client-updated", PusherClientPhoneUpdated::class.java)
}
