package app.analytics3

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

/** The order's pickup tasks on the driver's order screen: one starts, or one opens. */
object PickupAnalytics {
    fun trackPickupTask(taskId: Int) {
        AnalyticsManager.track(AnalyticsEvent.START_PICKUP_TASK_FROM_DELIVERY, mapOf(AnalyticsProperty.PICKUP_TASK_ID to taskId))
    }

    fun trackPickupStep(taskId: Int) {
        AnalyticsManager.track(AnalyticsEvent.VIEW_PICKUP_TASK_FROM_DELIVERY, mapOf(AnalyticsProperty.PICKUP_TASK_ID to taskId))
    }
}
