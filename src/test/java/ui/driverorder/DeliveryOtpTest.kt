/*
 * Opens the delivery-code dialog on the driver's home straight through the AppNavigator taken from
 * Koin, then types a wrong code and then the right one into its pin field. A flag set by the
 * dialog's callback shows whether the order was let through: it must stay false after 1111 and be
 * true after 4321.
 */
package ui.driverorder

import android.view.View
import android.widget.TextView
import app.cydetor.OrderOtpDialog
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import driverorderdetails.DriverOrderDetailsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The delivery code (the router's OtpVerified, as the order screen asks it) refuses a wrong code and lets the right one through. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeliveryOtpTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneDelivers() {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000016", 2000)
        // DriverOrderDetailsModule's definitions are added to the running Koin context before the
        // navigator is fetched from it.
        loadKoinModules(DriverOrderDetailsModule.module())
        var verified = false
        // The JSON gives Gson only the id 8605; no other field of the OrderDetails is set from it.
        val details = Gson().fromJson("{\"id\": 8605}", OrderDetails::class.java)
        // The lambda is the OtpVerified callback; it only flips verified, which the asserts read.
        GlobalContext.get().get<AppNavigator>().openDialog(home, DeliveryAction.OtpVerified(details) { verified = true })
        AppTestHost.settle(500)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<OrderOtpDialog>().single()
        val code = dialog.requireView().findViewById<PinEntryEditText>(R.id.cydeTorEt)

        // Four digits fill the field; after settling, the error label must be visible with the
        // wrong-code message.
        code.setText("1111")
        AppTestHost.settle(2000)
        val error = dialog.requireView().findViewById<TextView>(R.id.tvCodeError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Wrong code.", error.text.toString())
        assertFalse(verified)

        // The driver clears the wrong code and types the right one.
        code.text!!.clear()
        // Clearing and appending edit the same Editable, as typing does, instead of replacing the
        // text with setText.
        code.text!!.append("4321")
        AppTestHost.settle(2000)
        assertTrue(verified)
    }
}
