/*
 * Reports Pusher connection activity and customer-radius entries to AnalyticsManager.track. Each
 * method makes one call and places its nullable values in the property map as given. The object
 * keeps no state of its own.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object PusherAnalytics {
    /**
     * The nullable message is sent under ERROR_MESSAGE as the only property.
     */
    fun pusherConnectionError(context: Context, message: String?) {
        AnalyticsManager.track(
            AnalyticsEvent.PUSHER_CONNECTION_STATE_CHANGE,
            mapOf(
                AnalyticsProperty.ERROR_MESSAGE to message
            )
        )
    }

    /**
     * Both states arrive as nullable Strings and are sent side by side, so one event shows a
     * transition, for example OLD_STATE "CONNECTING" and CURRENT_STATE "CONNECTED".
     */
    fun pusherConnectionStateChange(
        context: Context, oldState: String?, currentState: String?
    ) {
        AnalyticsManager.track(
            AnalyticsEvent.PUSHER_CONNECTION_STATE_CHANGE,
            mapOf(
                AnalyticsProperty.OLD_STATE to oldState,
                AnalyticsProperty.CURRENT_STATE to currentState
            )
        )
    }

    fun pusherEnterCustomerRadius(context: Context, orderId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.PUSHER_ENTER_CUSTOMER_RADIUS,
            mapOf(
                AnalyticsProperty.ORDER_ID to orderId
            )
        )
    }
}
