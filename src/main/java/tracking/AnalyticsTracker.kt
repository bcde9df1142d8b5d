/*
 * Turns UI actions into AnalyticsManager events: the three date-selector clicks send a bare event,
 * while the working-date change and history-page entry each attach one property, the selected date
 * string or today's done-order count.
 */
package tracking

import android.content.Context

object AnalyticsTracker {

    fun trackDateSelectorClicked(context: Context) =
        app.analytics2.AnalyticsManager.track(
            app.analytics2.AnalyticsEvent.CLICKED_DATE_SELECTOR
        )

    fun trackFrontDateSelectorClicked(context: Context) =
        app.analytics2.AnalyticsManager.track(
            app.analytics2.AnalyticsEvent.CLICKED_FRONT_DATE_SELECTOR
        )

    fun trackBackDateSelected(context: Context) =
        app.analytics2.AnalyticsManager.track(
            app.analytics2.AnalyticsEvent.CLICKED_BACK_DATE_SELECTOR
        )

    /**
     * The map holds a single entry keyed by SELECTED_DATE, and the date string is sent exactly as
     * passed, without reformatting.
     */
    fun trackWorkingDateChanged(
        context: Context,
        currentSelectedDate: String,
    ) = app.analytics2.AnalyticsManager.track(
        app.analytics2.AnalyticsEvent.CHANGED_WORKING_DATE,
        mutableMapOf<app.analytics2.AnalyticsProperty, Any>(
            app.analytics2.AnalyticsProperty.SELECTED_DATE to currentSelectedDate,
        ),
    )

    /**
     * The count goes in as an Int under NUMBER_OF_DONE_ORDERS_TODAY.
     */
    fun trackHistoryPageEntered(
        context: Context,
        numberDoneOrdersToday: Int,
    ) = app.analytics2.AnalyticsManager.track(
        app.analytics2.AnalyticsEvent.ENTERED_HISTORY_PAGE,
        mutableMapOf<app.analytics2.AnalyticsProperty, Any>(
            app.analytics2.AnalyticsProperty.NUMBER_OF_DONE_ORDERS_TODAY to numberDoneOrdersToday,
        ),
    )
}
