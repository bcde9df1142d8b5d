package tracking

import android.content.Context

/**
 * The driver's task on screen, kept for the session: its id, and whether the task was opened
 * done (then its location is not checked), kept in the app's preferences.
 */
object TaskTracker {
    var taskId: Int? = null
        private set

    fun setTaskId(id: Int?) {
        taskId = id
    }

    fun setLocationCheckFlag(context: Context, flag: Boolean) {
        context.getSharedPreferences("task_tracker", Context.MODE_PRIVATE).edit().putBoolean("location_check_flag", flag).apply()
    }
}
