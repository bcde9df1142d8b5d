/*
 * Calls MaintenanceReceiver.onReceive directly with an intent carrying a MaintenanceDarklyModel
 * and an action name, then reads what the Application recorded. Enabled maintenance starts
 * SystemMaintenanceActivity. Disabled maintenance starts nothing and sends a broadcast whose
 * action is the extra's value.
 */
package com.pelnero.systemmaintenance

import android.app.Application
import android.content.Intent
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import com.pelnero.systemmaintenance.presentation.receiver.MaintenanceReceiver
import com.pelnero.systemmaintenance.presentation.ui.SystemMaintenanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * A new receiver is made for each call, so no receiver state carries over between calls.
     */
    private fun receive(info: MaintenanceDarklyModel) = MaintenanceReceiver().onReceive(
        app,
        Intent().putExtra("maintenance", info).putExtra("broadcast_action", "start_navigation_activity")
    )

    @Test
    fun activeMaintenanceOpensTheMaintenanceScreen() {
        receive(MaintenanceDarklyModel(enabled = true))

        assertEquals(SystemMaintenanceActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun endedMaintenanceSendsTheBroadcastAction() {
        receive(MaintenanceDarklyModel(enabled = false))

        assertNull(shadowOf(app).nextStartedActivity)
        // last() takes the most recent broadcast, the one this receive sent.
        assertEquals("start_navigation_activity", shadowOf(app).broadcastIntents.last().action)
    }
}
