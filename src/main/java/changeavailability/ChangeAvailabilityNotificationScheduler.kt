package changeavailability

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.featureflags2.FeatureFlagClient
import app.repository.DordeRoClient
import com.google.gson.Gson
import com.pelnero.datacore.data.model.launchDarklyModels.ChangeAvailabilityNotificationConfig
import com.pelnero.drivercore.presentation.notifications.ChangeAvailabilityNotificationReceiver
import dialog2.DateUtils
import java.util.Calendar
import java.util.Locale

class ChangeAvailabilityNotificationScheduler(
    private val context: Context,
    private val dataManager: DordeRoClient,
    private val launchDarkly: FeatureFlagClient,
) {
    private fun loadConfig(): ChangeAvailabilityNotificationConfig? {
        val json = launchDarkly.getStringFlag(
            flag = "availability-notification-configs",
            fallback = "{}",
        )
        // The default "{}" stands for a missing or empty flag, so refreshSchedule leaves
        // everything as it is.
        if (json == "{}") return null
        return Gson().fromJson(json, ChangeAvailabilityNotificationConfig::class.java)
    }

    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(context, ChangeAvailabilityNotificationReceiver::class.java)
        // Request code 0 and the same receiver Intent let cancelAlarm's PendingIntent match the
        // scheduled one. Android 12+ requires a mutability flag.
        return PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun buildNotificationCalendar(config: ChangeAvailabilityNotificationConfig): Calendar {
        // "07:30" gives hour 7 and minute 30. A null formatting result falls back to 0, which
        // means 00:00.
        val hour = DateUtils
            .convertDateFormat(config.notificationTime, oldFormat = "HH:mm", format = "HH", locale = Locale.ENGLISH)
            ?.toInt() ?: 0
        val minute = DateUtils
            .convertDateFormat(config.notificationTime, oldFormat = "HH:mm", format = "mm", locale = Locale.ENGLISH)
            ?.toInt() ?: 0

        // This is today at the configured time, second 1, or tomorrow if that time has already
        // passed, so the first trigger is never in the past.
        return Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 1)
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun scheduleAlarm(config: ChangeAvailabilityNotificationConfig) {
        val pendingIntent = createPendingIntent()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Repeats every 24 hours from the first trigger. Since API 19 the timing is inexact.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            buildNotificationCalendar(config).timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent,
        )
    }

    fun cancelAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createPendingIntent())
    }

    /**
     * Refreshes the daily notification schedule based on the latest remote feature flag.
     *
     *  - If no remote configuration is available → do nothing.
     *  - If the remote configuration disables notifications → clear the stored time and cancel existing alarms.
     *  - If the remote time is identical to the locally stored one → do nothing (avoid redundant rescheduling).
     *  - Otherwise → save the remote time (when present) and reschedule the alarm accordingly.
     */
    fun refreshSchedule() {
        val config = loadConfig() ?: return
        if (!config.enabled) {
            dataManager.clearNotificationTime()
            cancelAlarm(); return
        }

        val stored = dataManager.getNotificationTime()
        // Only a non-empty stored time that equals the remote one skips the reschedule. An empty
        // or missing stored time always reschedules.
        if (!stored.isNullOrEmpty() && stored == config.notificationTime) return

        // A null remote time is not saved, but the alarm is still scheduled using the 0 fallbacks.
        config.notificationTime?.let { dataManager.saveNotificationTime(it) }
        scheduleAlarm(config)
    }
}
