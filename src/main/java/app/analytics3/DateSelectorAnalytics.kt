/*
 * Reports date-selector taps and working-date changes to AnalyticsManager.track, one call per user
 * action. Each method sends a fixed AnalyticsEvent and keeps no state, so the calls can come in
 * any order.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object DateSelectorAnalytics {
    fun clickedBackDateSelector(context: Context) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_BACK_DATE_SELECTOR
        )
    }

    fun clickedDateSelector(context: Context) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_DATE_SELECTOR
        )
    }

    fun clickedFrontDateSelector(context: Context) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_FRONT_DATE_SELECTOR
        )
    }

    /**
     * The date string goes into the event unchanged under SELECTED_DATE, so its format is whatever
     * the caller passes.
     */
    fun changedWorkingDate(context: Context, currentSelectedDate: String) {
        AnalyticsManager.track(
            AnalyticsEvent.CHANGED_WORKING_DATE,
            mapOf(
                AnalyticsProperty.SELECTED_DATE to currentSelectedDate
            )
        )
    }
}
