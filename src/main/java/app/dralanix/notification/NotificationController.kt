package app.dralanix.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.res.ids.DrawableIds
import com.pelnero.operation.R

/**
 * The ongoing notification of the car sorting: shown from the first group the driver opens until
 * the screen is cleared, telling how many orders there are to sort.
 */
object NotificationController {
    private const val CHANNEL_ID = "com.pelnero.operation.sort_car"
    private const val NOTIFICATION_ID = 8901

    private var count = 0
    private var started = false

    /** Keeps the number of orders; a shown notification shows the new number. */
    fun update(context: Context, count: Int) {
        this.count = count
        if (started) show(context)
    }

    fun start(context: Context) {
        started = true
        show(context)
    }

    fun stop(context: Context) {
        started = false
        manager(context).cancel(NOTIFICATION_ID)
    }

    private fun show(context: Context) {
        val manager = manager(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.sort_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(context.getString(R.string.sort_car_title))
            .setContentText(context.getString(R.string.sort_notification_text, count))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    private fun manager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
