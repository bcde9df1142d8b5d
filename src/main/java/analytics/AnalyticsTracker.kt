/*
 * Forwards delivery, payment, cash-collection and customer-geofence events to AnalyticsManager,
 * and every log and send function sends exactly one AnalyticsEvent per call. Functions that take
 * an order id, payment methods, a message or a success flag put them into a map keyed by
 * AnalyticsProperty and pass it to AnalyticsManager.track. The two functions without data call
 * trackEvent instead. The object holds no state, so its functions can be called in any order.
 */
package analytics

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object AnalyticsTracker {
    /** The Koin module of the warehouse tasks' screens for their analytics: these send through AnalyticsManager, so it holds nothing. */
    fun create(): org.koin.core.module.Module = org.koin.dsl.module { }

    /**
     * Sends the event with no properties through trackEvent, unlike the functions below, which
     * pass a payload to track.
     */
    fun logCashCollectionClicked(context: Context) {
        AnalyticsManager.trackEvent(AnalyticsEvent.CLICKED_CASH_COLLECTION_FIELD)
    }

    fun logPromissoryNoteConfirmed(context: Context) {
        AnalyticsManager.trackEvent(AnalyticsEvent.CONFIRMED_RECEIVING_PROMISSORY_NOTE)
    }

    fun logOrderDelivered(
        context: Context,
        orderId: Int?,
        paymentMethod: String?
    ) {
        // A null orderId or paymentMethod is still stored as a key with a null value rather than
        // left out, so the map always has both entries.
        val payload = mutableMapOf<AnalyticsProperty, Any?>()
        payload[AnalyticsProperty.ORDER_ID] = orderId
        payload[AnalyticsProperty.PAYMENT_METHOD] = paymentMethod

        AnalyticsManager.track(AnalyticsEvent.DELIVERED_ORDER, payload)
    }

    /**
     * Only orderId may be null here, while both payment method strings are required, so the old
     * and new values always reach the payload.
     */
    fun logPaymentMethodSwitched(
        context: Context,
        orderId: Int?,
        oldPaymentMethod: String,
        newPaymentMethod: String
    ) {
        val payload = mutableMapOf<AnalyticsProperty, Any?>()
        payload[AnalyticsProperty.ORDER_ID] = orderId
        payload[AnalyticsProperty.OLD_PAYMENT_METHOD] = oldPaymentMethod
        payload[AnalyticsProperty.NEW_SELECTED_PAYMENT_METHOD] = newPaymentMethod

        AnalyticsManager.track(AnalyticsEvent.PAYMENT_METHOD_SWITCHED, payload)
    }

    fun logUnsuccessfulPosPayment(
        context: Context,
        orderId: Int?
    ) {
        val payload = mutableMapOf<AnalyticsProperty, Any?>()
        payload[AnalyticsProperty.ORDER_ID] = orderId

        AnalyticsManager.track(AnalyticsEvent.UNSUCCESSFUL_POS_PAYMENT, payload)
    }

    fun logUnsupportedPosDevice(
        context: Context,
        orderId: Int?
    ) {
        val payload = mutableMapOf<AnalyticsProperty, Any?>()
        payload[AnalyticsProperty.ORDER_ID] = orderId

        AnalyticsManager.track(AnalyticsEvent.UNSUPPORTED_POS_DEVICE_ATTEMPT, payload)
    }

    /**
     * The message text goes into the MESSAGE property unchanged; no order id is attached to this
     * event.
     */
    fun logCashCollectionError(
        context: Context,
        message: String
    ) {
        val payload = mutableMapOf<AnalyticsProperty, Any?>()
        payload[AnalyticsProperty.MESSAGE] = message

        AnalyticsManager.track(AnalyticsEvent.VIEWED_CASH_COLLECTION_ERROR_MESSAGE, payload)
    }

    /** A customer geofence was set up for the order: checking for the customer's radius starts. */
    fun sendAdd(context: Context, orderId: Int?, isSuccess: Boolean) {
        // mapOf builds the payload in one expression, and both entries are present even when
        // orderId is null.
        AnalyticsManager.track(
            AnalyticsEvent.START_CUSTOMER_REACHED_CHECKING,
            mapOf(AnalyticsProperty.ORDER_ID to orderId, AnalyticsProperty.IS_SUCCESS to isSuccess)
        )
    }

    /**
     * Unlike sendAdd and sendRemove, this event carries only the order id and no IS_SUCCESS flag.
     */
    fun sendEnter(context: Context, orderId: Int?) {
        AnalyticsManager.track(AnalyticsEvent.ON_ENTER_CUSTOMER_RADIUS, mapOf(AnalyticsProperty.ORDER_ID to orderId))
    }

    /** The customer geofence was removed: checking ends. */
    fun sendRemove(context: Context, orderId: Int?, isSuccess: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.END_CUSTOMER_REACHED_CHECKING,
            mapOf(AnalyticsProperty.ORDER_ID to orderId, AnalyticsProperty.IS_SUCCESS to isSuccess)
        )
    }
}
