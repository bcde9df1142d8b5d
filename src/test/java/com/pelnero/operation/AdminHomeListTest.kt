/*
 * Logs a staff user in through the real log-in screen against the in-JVM backend. It then sets the
 * working date on the client held in the global Koin context, builds the home from the intent the
 * log-in started, and checks which shipment numbers appear.
 */
package com.pelnero.operation

import com.pelnero.operation.AppTestHost.texts
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** After a staff log-in the home's first tab lists the day's new and confirmed shipments. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AdminHomeListTest {
    private val phone = "0500000001"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStaffHomeListsTheDaysConfirmedShipment() {
        AppTestHost.backend
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        login.findViewById<CheckBox>(R.id.termsConditionCB).isChecked = true
        // Gives the code request time to reach the backend, so that the code field is shown and
        // the backend holds a code for this phone.
        AppTestHost.settle(1500)
        login.findViewById<EditText>(R.id.verifyCodeET).setText(AppTestHost.backend.loginCode(phone))
        val home = AppTestHost.awaitStartedActivity()!!
        assertEquals(AdminHomeActivity::class.java.name, home.component?.className)

        // The seeded shipments are delivered on 2 March 2025: that is the working date chosen.
        GlobalContext.get().get<DordeRoClient>().setSelectedDate(DateOnly.parse("2025-03-02")!!)
        // The date is set before setup, so the home's first load already asks for that day.
        val activity = Robolectric.buildActivity(AdminHomeActivity::class.java, home).setup().get()
        AppTestHost.settle(3000)

        // texts also collects hidden TextViews, so only the absent numbers prove something was
        // left out; the first check's message lists every text found.
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "SH-501" in shown)
        assertFalse("delivered shipment on the new tab", "SH-502" in shown)
        assertFalse("shipment of another day", "SH-503" in shown)
    }
}
