/*
 * Sends task-related analytics events through AnalyticsManager.track, each as one fixed event
 * constant paired with a one-entry property map. The object keeps no state, so its methods can be
 * called in any order.
 */
package app.analytics6

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

object TaskEventTracker {

    /**
     * taskId may be null and is placed in the property map as is.
     */
    fun logViewLocationClicked(taskId: Int?) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEW_LOCATION_CLICKED,
            mapOf(AnalyticsProperty.TASK_ID to taskId)
        )
    }

    fun logEnteredPickupMode(
        context: Context,
        pickupTaskIsComplete: Boolean,
    ) {
        AnalyticsManager.track(
            AnalyticsEvent.ENTERED_PICKUP_MODE,
            mapOf(AnalyticsProperty.PICKUP_TASK_IS_COMPLETE to pickupTaskIsComplete)
        )
    }

    fun logConfirmPickupClicked(
        taskId: Int?
    ) {
        AnalyticsManager.track(
            AnalyticsEvent.CONFIRM_PICKUP_CLICKED,
            mapOf(
            AnalyticsProperty.TASK_ID to taskId,
        ))
    }
}
