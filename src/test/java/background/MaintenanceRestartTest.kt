/*
 * A Robolectric test sets the maintenance flag as a system property in @BeforeClass, so the flag
 * is on before the test runs. Idling the main looper lets start-up open SystemMaintenanceActivity.
 * The test then clears the flag and calls updateMaintenanceInfo, which should start SplashActivity
 * with restart set. Tear-down clears the flag again and stops Koin.
 */
package background

import android.os.Looper
import com.pelnero.operation.ui.splash.SplashActivity
import com.pelnero.systemmaintenance.presentation.ui.SystemMaintenanceActivity
import maintenance.SystemMaintenanceInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * With the maintenance flag on at start the app opens the maintenance screen; when the next poll
 * finds it off, the restart receiver opens the splash again.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MaintenanceRestartTest {

    @After
    fun tearDown() {
        // The flag is cleared here too, in case the test fails before its own clear.
        System.clearProperty(FLAG)
        stopKoin()
    }

    @Test
    fun maintenanceOpensItsScreenAndItsEndRestartsTheApp() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Idling runs the start-up work posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the earliest activity start not yet read, which must be the
        // maintenance screen.
        assertEquals(SystemMaintenanceActivity::class.java.name, app.nextStartedActivity.component?.className)

        // The update below must notice that the flag is now off.
        System.clearProperty(FLAG)
        // What the 15-minute maintenance worker does.
        GlobalContext.get().get<SystemMaintenanceInfoManager>().updateMaintenanceInfo()
        shadowOf(Looper.getMainLooper()).idle()

        // The next activity start after the maintenance screen is the restart.
        val restart = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        // The extra defaults to false, so only an explicit restart value passes.
        assertTrue(restart.getBooleanExtra("restart", false))
    }

    companion object {
        private const val FLAG = "launchdarkly.flag.enable-maintenance-popup"

        @BeforeClass
        @JvmStatic
        fun maintenanceOn() {
            // This JSON turns maintenance on before the test starts.
            System.setProperty(FLAG, """{"maintenance_enabled":true}""")
        }
    }
}
