/*
 * Turns the additionalData of a OneSignal notification shown in the foreground into a
 * NotificationItem with Gson and posts it on the EventBus. A null event, notification or data ends
 * the call with nothing posted. Parse errors are printed and swallowed.
 */
package app.notification2

import app.events.EventBus
import com.google.gson.Gson
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.pelnero.datacore.data.model.NotificationItem
import org.json.JSONObject

class PushNotificationHandler : OneSignal.OSNotificationWillShowInForegroundHandler {
    override fun notificationWillShowInForeground(result: OSNotificationReceivedEvent?) {
        val generatedNotification = result?.notification ?: return
        val notification: JSONObject = generatedNotification.additionalData ?: return

        try {
            val notificationItem = Gson().fromJson(notification.toString(), NotificationItem::class.java)

            EventBus.post(notificationItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
