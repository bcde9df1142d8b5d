package skipping

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.pickup.ShadowLocationServices
import app.zenlero.SkipWarningDialog
import app.zenlero.OrderHelpDialog
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * At the customer (the location service's fix reaching the customer geofence), the order
 * screen's Help button opens the help sheet (the router's SkipPrompt), which leads through the skip
 * warning to the skip reasons from the backend; the skip is refused until a reason is picked, and
 * one with a reason is kept by the backend. The order's "Open in maps" asks the
 * system for the customer's place.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
// The backend keeps a skip, so the order is skipped only after the sheet is seen re-created.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SkipOrderTest {

    @Before
    fun setUp() {
        System.setProperty(HELP_FLAG, "{\"show_help_button\":true}")
        // The customer geofence's flags (off by default): the skip is offered once the driver is at the customer.
        GEOFENCE_FLAGS.forEach { System.setProperty(it, "true") }
    }

    @After
    fun tearDown() {
        (GEOFENCE_FLAGS + HELP_FLAG).forEach { System.clearProperty(it) }
        stopKoin()
    }

    private inline fun <reified T : DialogFragment> DriverOrderDetailsActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Driver 0500000031's order 3101 (on the way), opened from the task list as the app opens it, after
     * a fix at its customer has reached the app's location service.
     */
    private fun openOrder(): DriverOrderDetailsActivity {
        // Location on and allowed: the driver's home starts the app's location tracking.
        AppTestHost.allowLocation()
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000031")
        AppTestHost.trackAt(24.6911, 46.6851)
        return AppTestHost.openOrder(home, 3101)
    }

    /** Help, then skip on the warning: the reasons sheet. */
    private fun openReasons(order: DriverOrderDetailsActivity): SkipReasonsBottomSheet {
        order.findViewById<View>(R.id.btnHelp).performClick()
        AppTestHost.settle(500)
        order.sheet<OrderHelpDialog>().requireView().findViewById<View>(R.id.layoutSkipOrder).performClick()
        AppTestHost.settle(500)
        order.sheet<SkipWarningDialog>().requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppTestHost.settle(2000)
        return order.sheet()
    }

    @Test
    fun skippingFromHelpNeedsAReasonAndIsKept() {
        val order = openOrder()
        val sheet = openReasons(order)
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.rvSkippingReasons)
        assertEquals(2, reasons.adapter!!.itemCount)
        sheet.requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppTestHost.settle(300)
        assertEquals(order.getString(R.string.pleaseSelectReason), ShadowToast.getTextOfLatestToast())

        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("Customer not answering", sheet.viewModel.selectedReason?.title)
        ShadowLocationServices.location = Location("gps").apply { latitude = 24.6911; longitude = 46.6851 }
        sheet.requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppTestHost.settle(2000)
        // The order screen's success dialog comes only once the backend has kept the skip.
        assertEquals(order.getString(R.string.default_skip_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogMessage).text.toString())
    }

    /** Turning the phone re-creates the screen with the sheet: its copy, without the order screen's callback, closes. */
    @Test
    fun aRecreatedScreenClosesTheReasonsSheet() {
        val order = openOrder()
        openReasons(order)
        val recreated = AppTestHost.recreate(order)
        assertTrue(recreated.supportFragmentManager.fragments.none { it is SkipReasonsBottomSheet })
    }

    @Test
    fun openInMapsAsksForTheCustomersPlace() {
        val order = openOrder()
        order.findViewById<View>(R.id.llOpenMaps).performClick()
        assertEquals("geo:24.6911,46.6851?q=24.6911,46.6851", shadowOf(order.application).nextStartedActivity.data.toString())
    }

    companion object {
        const val HELP_FLAG = "launchdarkly.flag.driver-care-options-control"
        val GEOFENCE_FLAGS = listOf("enable-sequence-forcing-flow", "enable-customer-info-hiding-logic", "enable-local-geofencing")
            .map { "launchdarkly.flag.$it" }
    }
}
