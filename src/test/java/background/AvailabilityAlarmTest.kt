/*
 * A Robolectric test sets the availability notification flag as a system property, logs a driver
 * in, and expects that log-in to schedule exactly one daily alarm. It then sends the alarm's
 * PendingIntent, pumps the main looper so the receiver runs, and checks the single notification's
 * title against the flag's JSON.
 */
package background

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.pelnero.operation.AppTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A driver's log-in sets the daily availability alarm, whose receiver posts the notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AvailabilityAlarmTest {
    /**
     * The flag is passed as this system property and cleared after the test so it does not reach
     * later tests.
     */
    private val flag = "launchdarkly.flag.availability-notification-configs"

    @After
    fun tearDown() {
        System.clearProperty(flag)
        stopKoin()
    }

    @Test
    fun theAlarmPostsTheAvailabilityNotification() {
        // The flag must be set before log-in, because the alarm is expected right after it.
        System.setProperty(flag, """{"enabled":true,"notification_time":"00:00","notification_title":"Are you working today?"}""")
        val app = RuntimeEnvironment.getApplication()
        AppTestHost.backend
        AppTestHost.logIn("0500000002")

        // Exactly one alarm must be scheduled, repeating every day.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Today's 00:00 has passed, so the first notification is tomorrow's, not one at once.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        // Sending the alarm's intent stands in for its trigger, and idling the looper lets the
        // receiver handle it.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // The title must equal notification_title from the flag.
        assertEquals("Are you working today?", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
    }
}
