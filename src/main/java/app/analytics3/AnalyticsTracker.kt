package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

/**
 * The aggregated basket's events; each call sends one AnalyticsManager event.
 */
object AnalyticsTracker {
    fun trackScreen(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.OPENED_AGGREGATED_BASKET_PAGE)
    }

    /** A product's shipments chip was tapped. */
    fun trackTap(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CLICKED_ON_AGGREGATED_SKU_SHIPMENT_VIEW)
    }

    /** A product's delete button was tapped. */
    fun trackAction(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CLICKED_BULK_DELETE_BUTTON)
    }

    /** The chosen shipments' quantities of a product were deleted. */
    fun trackBulkDeleted(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.BULK_DELETED_AN_SKU)
    }
}
