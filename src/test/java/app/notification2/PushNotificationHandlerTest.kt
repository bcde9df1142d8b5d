/*
 * Registers PushNotificationHandler as OneSignal's foreground handler before each test, then
 * checks what reaches the EventBus as NotificationItem. A payload with numeric type and shipment
 * posts exactly one item carrying those values. A payload whose shipment is not a number posts
 * nothing.
 */
package app.notification2

import android.app.Application
import app.events.EventBus
import com.onesignal.OneSignal
import com.pelnero.datacore.data.model.NotificationItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationHandlerTest {

    @Before
    fun registerHandler() {
        OneSignal.setNotificationWillShowInForegroundHandler(PushNotificationHandler())
    }

    @Test
    fun foregroundPushReachesTheEventBus() {
        // Subscribes before the push arrives, so an item posted during receiveNotification is
        // recorded.
        val received = EventBus.eventsOfType(NotificationItem::class.java).test()

        OneSignal.receiveNotification(JSONObject("""{"type":0,"shipment":12,"shipment_code":"S-12"}"""))

        received.assertValueCount(1)
        assertEquals(12, received.values()[0].shipment)
        assertEquals(0, received.values()[0].type)
    }

    @Test
    fun malformedPayloadPostsNothing() {
        val received = EventBus.eventsOfType(NotificationItem::class.java).test()

        OneSignal.receiveNotification(JSONObject("""{"shipment":"not a number"}"""))

        received.assertNoValues()
    }
}
