/*
 * Wraps one Pusher Channel and attaches or detaches SubscriptionEventListeners under fixed event
 * names. Two events can be bound through this class and seven unbound.
 */
package app.pusher

import android.content.Context
import com.pusher.client.channel.Channel
import com.pusher.client.channel.SubscriptionEventListener

/** Binds listeners to the driver channel's events, and unbinds them. */
class PusherEventBinder(private val channel: Channel) {
    fun bindOrderLocationUpdated(context: Context, listener: SubscriptionEventListener) {
        channel.bind("order-location-updated", listener)
    }

    fun bindOrderPaymentUpdated(context: Context, listener: SubscriptionEventListener) {
        channel.bind("order-payment-updated", listener)
    }

    /**
     * Pusher removes only the listener instance bound under this exact event name, so callers must
     * pass the same object they bound.
     */
    fun unbindOrderLocationUpdated(context: Context, listener: SubscriptionEventListener) = channel.unbind("order-location-updated", listener)
    fun unbindOrderPaymentUpdated(context: Context, listener: SubscriptionEventListener) = channel.unbind("order-payment-updated", listener)
    fun unbindOrderStatusUpdated(context: Context, listener: SubscriptionEventListener) = channel.unbind("order-status-updated", listener)
    /**
     * The event name here has no order- prefix; it must match the server's event string exactly,
     * not the method name.
     */
    fun unbindOrderProductQuantityUpdated(context: Context, listener: SubscriptionEventListener) = channel.unbind("product-quantity-updated", listener)
    fun unbindOrderClientUpdated(context: Context, listener: SubscriptionEventListener) = channel.unbind("order-client-updated", listener)
    fun unbindShipmentAssignment(context: Context, listener: SubscriptionEventListener) = channel.unbind("shipment-assignment-changed", listener)
    fun unbindShipmentRescheduling(context: Context, listener: SubscriptionEventListener) = channel.unbind("shipment-rescheduled", listener)
}
