package app.notification2

import app.events.EventBus
import com.google.gson.Gson
import com.onesignal.h2_2
import com.onesignal.l3_2
import com.pelnero.datacore.data.model.NotificationItem
import org.json.JSONObject

class PushNotificationHandler : l3_2.f0_2 {
    override fun a(result: h2_2?) {
        // A null result or payload ends the handler quietly, and nothing is posted.
        val generatedNotification = result?.c() ?: return
        val notification: JSONObject = generatedNotification.d() ?: return

        // Parse failures are printed and swallowed, so a malformed payload never reaches the event
        // bus.
        try {
            val notificationItem = Gson().fromJson(notification.toString(), NotificationItem::class.java)

            EventBus.post(notificationItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
