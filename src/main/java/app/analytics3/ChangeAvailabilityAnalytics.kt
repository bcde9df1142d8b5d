/*
 * Sends one event when the availability bottom sheet closes. It records whether the driver is
 * currently available and has pending orders. hostContext is not read.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

/** The availability bottom sheet was closed, confirmed or not. */
object ChangeAvailabilityAnalytics {
    fun trackChange(hostContext: Context, isCurrentlyAvailable: Boolean, hasPendingOrders: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.CLOSED_AVAILABILITY_BOTTOM_SHEET,
            mapOf(
                AnalyticsProperty.CURRENTLY_AVAILABLE to isCurrentlyAvailable,
                AnalyticsProperty.HAS_PENDING_ORDERS to hasPendingOrders
            )
        )
    }
}
