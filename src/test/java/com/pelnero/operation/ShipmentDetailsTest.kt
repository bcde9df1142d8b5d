/*
 * Logs a staff user in and pins the client's selected date so the seeded shipments load in the
 * home list. Each test then walks one shipment from that list into its details screen. `row`
 * scrolls a list until a child shows the text. `openFromHome` clicks that row and builds the
 * details activity from the intent Robolectric recorded. `changeStatus` touches the status card,
 * picks a status in the dialog fragment found by tag and confirms. Results are read from the
 * details screen's text views and, after a status change, from the home's list.
 */
package com.pelnero.operation

import com.pelnero.operation.AppTestHost.texts
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.assignRoles.AssignRolesActivity
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A shipment opened from the staff home's list changes status, is cancelled with a reason, gets a driver. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShipmentDetailsTest {
    /**
     * Built once in setUp and shared by the helpers, which read the intents it starts.
     */
    private lateinit var home: AdminHomeActivity

    @Before
    fun setUp() {
        // Read only for its side effect; the value is discarded.
        AppTestHost.backend
        // logIn returns the intent the home activity is built from.
        val next = AppTestHost.logIn("0500000001")
        // Seeded shipments 507 (new) and 506 (confirmed) are delivered on 3 March 2025.
        GlobalContext.get().get<DordeRoClient>().setSelectedDate(DateOnly.parse("2025-03-03")!!)
        // setup() takes the activity through create, start and resume; the settle after it gives
        // the list time to load before any lookup.
        home = Robolectric.buildActivity(AdminHomeActivity::class.java, next).setup().get()
        AppTestHost.settle(3000)
    }

    @After
    fun tearDown() = stopKoin()

    /** The row of a list holding the text, scrolled into view. */
    private fun row(list: RecyclerView, text: String): View {
        // Scrolls one position at a time and checks every attached child, since a RecyclerView
        // holds views only for positions near the scroll. If no row ever shows the text, error()
        // fails the test.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            AppTestHost.settle(100)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }?.let { return it }
        }
        error("no row $text")
    }

    /** Taps the shipment's row in the home list and opens the details screen it starts. */
    private fun openFromHome(code: String): ShipmentDetailsActivity {
        row(home.findViewById(R.id.rvOrdersList), code).performClick()
        // The click only records the intent. nextStartedActivity consumes it, so the next call
        // returns the following one.
        val intent = shadowOf(home).nextStartedActivity
        val details = Robolectric.buildActivity(ShipmentDetailsActivity::class.java, intent).setup().get()
        AppTestHost.settle(1500)
        return details
    }

    /** A finger's tap at the middle of the view, through its window: a view of no size gets none. */
    private fun tap(view: View) {
        // Adds half the size to the window position to hit the centre. A view at (40, 600) sized
        // 200 by 100 is touched at (140, 650).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events are dispatched at the root so that the window's hit test routes them. The up
        // event comes 10 ms after the down event.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun changeStatus(details: ShipmentDetailsActivity, status: String) {
        tap(details.findViewById(R.id.changeStatusCV))
        AppTestHost.settle(300)
        // The dialog has to be shown before it can be found by its tag, hence the settle above.
        val dialog = details.dialog("ShipmentChangeStatusDialog")
        row(dialog.findViewById(R.id.rvStatuses), status).performClick()
        dialog.findViewById<View>(R.id.btnConfirmChange).performClick()
        AppTestHost.settle(1500)
    }

    /**
     * The cast fails at once if no fragment carries that tag.
     */
    private fun AppCompatActivity.dialog(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    private fun status(details: ShipmentDetailsActivity) =
        details.findViewById<TextView>(R.id.shipmentStatusTxt).text.toString()

    @Test
    fun aStatusChangeIsKeptAndShown() {
        val details = openFromHome("SH-507")
        assertEquals("New", status(details))

        changeStatus(details, "Under preparation")

        assertEquals("Under preparation", status(details))
        // The change is posted on the event bus: the home's list of new shipments reloads without it.
        AppTestHost.settle(1500)
        // The first argument prints every text on the home when the assertion fails.
        assertFalse(texts(home.window.decorView).toString(), "SH-507" in texts(home.window.decorView))
    }

    @Test
    fun cancellingNeedsAReason() {
        val details = openFromHome("SH-506")
        changeStatus(details, "Cancelled")
        val sheet = details.dialog("CancelShipmentDialog")
        val confirm = sheet.findViewById<View>(R.id.btnConfirmChange)
        // Confirm stays disabled until a reason is picked.
        assertFalse(confirm.isEnabled)

        row(sheet.findViewById(R.id.rvReasons), "Items out of stock").performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        AppTestHost.settle(1500)

        assertEquals("Cancelled", status(details))
    }

    @Test
    fun assigningADriverShowsOnTheShipment() {
        val details = openFromHome("SH-507")
        assertEquals("Not applied", details.findViewById<TextView>(R.id.driverNameTxt).text.toString())

        details.findViewById<View>(R.id.driverRL).performClick()
        // The row's click records the intent for AssignRolesActivity, which is built from that
        // intent.
        val assign = Robolectric.buildActivity(AssignRolesActivity::class.java, shadowOf(details).nextStartedActivity)
            .setup().get()
        AppTestHost.settle(1500)
        row(assign.findViewById(R.id.rvFilters), "Sami Driver").performClick()
        assign.findViewById<View>(R.id.btnDoneEdit).performClick()
        AppTestHost.settle(1500)

        // Done both finishes the assign screen and updates the driver name on the open details
        // screen.
        assertTrue(assign.isFinishing)
        assertEquals("Sami Driver", details.findViewById<TextView>(R.id.driverNameTxt).text.toString())
    }
}
