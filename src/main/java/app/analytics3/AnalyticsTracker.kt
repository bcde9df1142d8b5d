package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

/**
 * The aggregated basket's and the end-of-day rating's events; each call sends one AnalyticsManager event.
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

    /** The end-of-day rating sheet was shown. */
    fun trackView(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.VIEWED_END_OF_DAY_FEEDBACK_SHEET)
    }

    /** A tap outside the rating sheet, which stays open. */
    fun trackDismiss(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.ATTEMPTED_CLOSING_END_OF_DAY_FEEDBACK_SHEET)
    }

    /** The day was rated with the option of the given title. */
    fun track(context: Context, eventName: String?, eventType: DayRateType) {
        AnalyticsManager.track(
            AnalyticsEvent.SUBMITTED_END_OF_DAY_FEEDBACK_RATING,
            mapOf(AnalyticsProperty.OPTION_CHOSEN to eventName, AnalyticsProperty.OPTION_TYPE to eventType.propName)
        )
    }

    /** A tap outside the tags and comment sheet, which stays open. */
    fun trackOutsideTouched(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.ATTEMPTED_CLOSING_END_OF_DAY_FEEDBACK_COMMENT_SHEET)
    }

    fun trackFeedbackSubmitted(context: Context, tags: List<String>, comment: String) {
        AnalyticsManager.track(
            AnalyticsEvent.SENT_FEEDBACK_COMMENT_AND_TAGS,
            mapOf(AnalyticsProperty.SELECTED_TAGS to tags, AnalyticsProperty.COMMENT to comment)
        )
    }

    /** How a day's rating option reads, from its score (1 to 5). */
    enum class DayRateType(val propName: String) {
        POSITIVE("Positive"), NEUTRAL("Neutral"), NEGATIVE("Negative");

        companion object {
            fun fromScore(score: Int): DayRateType = when {
                score >= 4 -> POSITIVE
                score == 3 -> NEUTRAL
                else -> NEGATIVE
            }
        }
    }
}
