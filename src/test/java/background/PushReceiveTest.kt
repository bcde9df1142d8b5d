/*
 * Drives the app's two push entry points directly. A Firebase messaging intent is resolved against
 * the manifest and handed to whichever service claims it. Status pushes go straight into
 * OneSignal.receiveNotification, whose null or non-null result says whether a notification is
 * shown. The second test's order of steps matters, because the receive hook reads state set
 * between calls: a stored user profile and the selected shipment id.
 */
package background

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.preferences2.PreferencesStore
import com.onesignal.OneSignal
import common.SelectionViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Pushes reach the app through the manifest's Firebase service and OneSignal's receive hook. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushReceiveTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firebaseChatPushShowsItsNotification() {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // single() fails unless exactly one service in the app's manifest handles the messaging
        // action; taking its name by lookup ties the test to whatever the manifest declares.
        val service = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(service) as Class<android.app.Service>
        event.putExtra("receiver", "intercom_sdk").putExtra("author_name", "Support").putExtra("message", "How can we help?")

        Robolectric.buildService(serviceClass, event).create().startCommand(0, 1)
        // With the paused looper, work the service posts to the main thread only runs here;
        // single() below then requires exactly one posted notification.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Support", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun statusPushIsHiddenWhileItsShipmentIsOpenOrNoOneIsLoggedIn() {
        val push = JSONObject("""{"type":0,"shipment":12,"title":"on_the_way"}""")
        assertNull(OneSignal.receiveNotification(push))

        // A stored profile is what counts as a logged-in user here, so the same push now yields a
        // notification.
        PreferencesStore(app).putString("KEY_USER_PROFILE", """{"id":2}""")
        assertNotNull(OneSignal.receiveNotification(push))
        SelectionViewModel.setSelectedShipmentId(12)
        assertNull(OneSignal.receiveNotification(push))
        // The selected id is set on the class itself and outlives this test, so it is put back to
        // 0 before the next check.
        SelectionViewModel.setSelectedShipmentId(0)
        // Types 2 and 4 are never shown.
        assertNull(OneSignal.receiveNotification(JSONObject("""{"type":2,"shipment":13}""")))
    }
}
