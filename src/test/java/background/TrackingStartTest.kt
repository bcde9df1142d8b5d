/*
 * Walks a driver through the splash start, then checks three things about the service the app
 * starts: it is the location service, it carries the user extra, and building it from that same
 * intent leaves it with a foreground notification.
 */
package background

import app.pickup.ShadowLocationServices
import com.pelnero.drivercore.presentation.service.LocationService
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A logged-in driver's start, with location on and allowed, starts the tracking service in the foreground. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class])
class TrackingStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aDriversStartStartsLocationTracking() {
        val app = RuntimeEnvironment.getApplication()
        AppTestHost.allowLocation()
        // Read only for its side effect: the getter starts the backend once and points the app's
        // backend URL property at it before the log-in.
        AppTestHost.backend
        AppTestHost.logIn("0500000002")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppTestHost.settle(1000)

        val tracking = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, tracking.component?.className)
        assertNotNull(tracking.getParcelableExtra<android.os.Parcelable>("EXTRA_USER"))
        // The service is built from the very intent the app started, with flags 0 and start id 1;
        // get() returns the instance so its shadow can report the notification given to
        // startForeground.
        val service = Robolectric.buildService(LocationService::class.java, tracking).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }
}
