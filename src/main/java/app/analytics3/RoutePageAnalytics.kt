/*
 * Sends the view and close events for the sequenced route page to AnalyticsManager.track, with no
 * properties and no shared state.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

object RoutePageAnalytics {
    fun closedSequencedRoutePage(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CLOSED_SEQUENCED_ROUTE_PAGE)
    }

    fun viewedSequencedRoutePage(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.VIEWED_SEQUENCED_ROUTE_PAGE)
    }

}
