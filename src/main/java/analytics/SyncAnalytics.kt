package analytics

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

/**
 * The home's filter button; the event carries no properties.
 */
object SyncAnalytics {
    fun clickedSync(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CLICKED_FILTER_BUTTON)
    }
}
