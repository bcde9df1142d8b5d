/*
 * Builds and posts the notifications for the location service: a silent ongoing one that puts the
 * service in the foreground, and high-priority alerts that vibrate. Construction cancels
 * notifications 2 and 3. startForegroundNotification creates the low-importance channel before
 * posting. showNotification reuses id 1, so it replaces the foreground notification's content.
 * Channels are created only on Android O and later, while older versions get priority and
 * vibration set on the builder instead.
 */
package app.location2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.res.ids.DrawableIds
import com.pelnero.drivercore.presentation.service.LocationService

class LocationNotificationHelper constructor(
    private val context: Context,
    private val notificationManager: NotificationManager
) {

    /**
     * This runs before vibrationPattern below is assigned, so nothing called from here may read
     * that field.
     */
    init {
        cancelStaleNotifications()
    }

    /**
     * The timings are in milliseconds and alternate between off and on: wait 0, vibrate 400, pause
     * 200, vibrate 400.
     */
    private val vibrationPattern = longArrayOf(0, 400, 200, 400)

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel =
                NotificationChannel("com.pelnero.operation.ongoing", "All", NotificationManager.IMPORTANCE_MIN)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Bolds the whole title with a span and marks the notification ongoing, so the user cannot
     * swipe it away. A non-null color is a color resource, resolved through the service's
     * application context, and it colorizes the notification.
     */
    private fun buildNotification(
        title: String,
        text: String,
        intent: PendingIntent?,
        color: Int?,
        service: LocationService
    ): Notification {
        val spannableTitle = SpannableString(title)
        spannableTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val notificationBuilder = NotificationCompat.Builder(context, "com.pelnero.operation.ongoing")
            .setContentTitle(spannableTitle)
            .setOngoing(true)
            .setContentText(text)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())

        if (color != null) {
            notificationBuilder.setColorized(true)
            notificationBuilder.setColor(
                ContextCompat.getColor(service.applicationContext, color)
            )
        }
        return notificationBuilder.build()
    }

    fun cancelStaleNotifications() {
        notificationManager.cancel(3)
        notificationManager.cancel(2)
    }

    /**
     * Posting again with the same id replaces the alert without a new sound or vibration because
     * of setOnlyAlertOnce. Auto-cancel dismisses the alert when it is tapped.
     */
    fun showAlert(id: Int, title: String, text: String, intent: PendingIntent?) {
        val notificationBuilder = NotificationCompat.Builder(context, "com.pelnero.operation.alerts")
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentText(text)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentIntent(intent)
            .setOnlyAlertOnce(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "com.pelnero.operation.alerts",
                "All",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                vibrationPattern = this@LocationNotificationHelper.vibrationPattern
            }
            notificationManager.createNotificationChannel(notificationChannel)
        } else {
            notificationBuilder
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(vibrationPattern)
        }
        notificationManager.notify(id, notificationBuilder.build())
    }

    fun startForegroundNotification(
        service: LocationService,
        title: String,
        text: String,
        color: Int?,
        intent: PendingIntent?
    ) {
        createNotificationChannel()
        val notification = buildNotification(title, text, intent, color, service)
        // Android Q and later need the location foreground-service type passed explicitly. Id 1 is
        // shared with showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(
                1,
                notification,
                FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            service.startForeground(1, notification)
        }
    }

    fun showNotification(
        service: LocationService,
        title: String,
        text: String,
        color: Int,
        pendingIntent: PendingIntent
    ) {
        val notification = buildNotification(title, text, pendingIntent, color, service)
        notificationManager.notify(1, notification)
    }

}
