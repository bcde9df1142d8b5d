package app.analytics3

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsProperty

/**
 * Events of the driver's task list: the day's summary, the availability switch and its banner, the
 * help link, and opening or starting a task. Each call sends one AnalyticsManager event.
 */
object Analytics {
    fun logTasksSummary(context: Context, sequenced: Boolean, orders: Int, openOrders: Int, date: String) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEWED_TASKS_PAGE,
            mapOf(
                AnalyticsProperty.SEQUENCED_ORDERS to sequenced,
                AnalyticsProperty.NUMBER_OF_ORDERS to orders,
                AnalyticsProperty.NUMBER_OF_OPEN_ORDERS to openOrders,
                AnalyticsProperty.DATE to date
            )
        )
    }

    fun logAvailabilityToggle(context: Context, isAvailable: Boolean, hasPendingOrders: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.CLICKED_AVAILABILITY_TOGGLE,
            mapOf(
                AnalyticsProperty.CURRENTLY_AVAILABLE to isAvailable,
                AnalyticsProperty.HAS_PENDING_ORDERS to hasPendingOrders
            )
        )
    }

    fun logAvailabilityChanged(context: Context, setToAvailable: Boolean, isSuccess: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.CHANGED_AVAILABILITY_STATUS,
            mapOf(
                AnalyticsProperty.SET_TO_AVAILABLE to setToAvailable,
                AnalyticsProperty.IS_SUCCESS to isSuccess
            )
        )
    }

    /** The unavailable banner of an empty task list was shown. */
    fun setAvailability(context: Context, isAvailable: Boolean) {
        AnalyticsManager.track(
            AnalyticsEvent.VIEWED_AVAILABILITY_STATUS_BANNER,
            mapOf(AnalyticsProperty.CURRENTLY_AVAILABLE to isAvailable)
        )
    }

    /** The help link of the task list was opened. */
    fun clearAvailabilityFlag(context: Context) {
        AnalyticsManager.track(AnalyticsEvent.OPENED_HELP_PAGE)
    }

    fun logTaskOpened(taskType: String, taskId: String) {
        AnalyticsManager.track(
            AnalyticsEvent.START_TASK_CLICKED,
            mapOf(AnalyticsProperty.TASK_TYPE to taskType, AnalyticsProperty.TASK_ID to taskId)
        )
    }

    fun logPickupStarted(taskId: Int) {
        AnalyticsManager.track(AnalyticsEvent.VIEW_PICKUP_CLICKED, mapOf(AnalyticsProperty.PICKUP_TASK_ID to taskId))
    }

    fun logReturnStarted(taskId: Int) {
        AnalyticsManager.track(AnalyticsEvent.VIEW_RETURN_CLICKED, mapOf(AnalyticsProperty.RETURN_TASK_ID to taskId))
    }
}
