/*
 * Records search-button taps and search-results views through AnalyticsManager.track. Only the
 * results event carries data: the search text, sent unchanged under SEARCH_TEXT.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object SearchAnalytics {
    fun clickedSearchButton(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.CLICKED_SEARCH_BUTTON)
    }

    fun viewSearchResults(context: Context, searchText: String) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEW_SEARCH_RESULTS,
            mapOf(AnalyticsProperty.SEARCH_TEXT to searchText)
        )
    }
}
