/*
 * Each test builds the staff home for the seeded day with filters cleared, switches it to orders
 * through the view-by sheet, and then reads only visible texts to check which order numbers and
 * client names are listed. Sheets are dialog fragments, so their views are found through the
 * dialog's own window rather than the activity's. The filter and list-type choices outlive a test,
 * so the teardown restores them.
 */
package com.pelnero.operation

import com.pelnero.operation.AppTestHost.shownTexts as texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.ListTypePrefs
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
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

/** The staff home's order lists (view by orders) for the working date, its filters and its empty state. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AdminHomeOrdersTest {

    /**
     * Both resets run before stopKoin, because the client is looked up in the global Koin context,
     * which is gone once stopped.
     */
    @After
    fun tearDown() {
        ListTypePrefs.setListType(1)
        GlobalContext.get().get<DordeRoClient>().clearShipmentFilters()
        stopKoin()
    }

    /** A sheet the home shows, once it is up. */
    private fun sheet(activity: AdminHomeActivity, tag: String?): View {
        // A sheet is added by a fragment transaction that only runs when the main looper is idled,
        // so it cannot be found without this wait.
        AppTestHost.settle(500)
        // A null tag takes the first dialog fragment present; first throws if no matching sheet is
        // up.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .first { tag == null || it.tag == tag }
        return sheet.dialog!!.window!!.decorView
    }

    /**
     * Logs the staff user in on 2 March 2025 (the seeded orders' day) and switches the home from its
     * shipments to its orders through the view-by sheet; the home.
     */
    private fun openHome(): AdminHomeActivity {
        AppTestHost.backend
        val home = AppTestHost.logIn("0500000001")!!
        assertEquals(AdminHomeActivity::class.java.name, home.component?.className)
        val data = GlobalContext.get().get<DordeRoClient>()
        data.setSelectedDate(DateOnly.parse("2025-03-02")!!)
        // Clearing here as well keeps the first load free of any filters saved earlier.
        data.clearShipmentFilters()
        val activity = Robolectric.buildActivity(AdminHomeActivity::class.java, home).setup().get()
        AppTestHost.settle(2000)
        activity.findViewById<View>(R.id.secondText).performClick()
        val viewBy = sheet(activity, "ViewByDialog")
        viewBy.findViewById<View>(R.id.orderRadioBtn).performClick()
        viewBy.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(3000)
        return activity
    }

    @Test
    fun theHomeListsTheWorkingDatesOrders() {
        // Only shown texts count, so rows on other tabs or in hidden lists cannot make a check
        // pass.
        val shown = texts(openHome().window.decorView)
        assertTrue(shown.toString(), "301" in shown && "Huda Client" in shown)
        assertTrue(shown.toString(), "304" in shown && "Omar Client" in shown)
        assertFalse("delivered order on the new tab", "302" in shown)
        assertFalse("order of another day", "303" in shown)
        assertFalse("shipments listed", "SH-501" in shown)
    }

    @Test
    fun theFilterSheetNarrowsTheList() {
        val activity = openHome()
        activity.findViewById<View>(R.id.fab).performClick()
        // Orders without a driver: 301's shipment has one.
        sheet(activity, null).findViewById<View>(R.id.shipmentsWithoutDriversText).performClick()
        AppTestHost.settle(3000)
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "304" in shown)
        assertFalse(shown.toString(), "301" in shown)
    }

    @Test
    fun changingTheDayListsItsOrdersOrTheEmptyState() {
        val activity = openHome()
        // The next day lists its own order; the day after has none.
        activity.findViewById<View>(R.id.menuButton).performClick()
        AppTestHost.settle(1500)
        assertTrue("303" in texts(activity.window.decorView))
        activity.findViewById<View>(R.id.menuButton).performClick()
        AppTestHost.settle(2500)
        // The empty state replaces the list: the error text must be visible and the orders list
        // must not be.
        val empty = activity.findViewById<TextView>(R.id.txtError)
        assertTrue(empty.isShown)
        assertEquals("No results", empty.text.toString())
        assertFalse(activity.findViewById<View>(R.id.rvOrdersList).isShown)
    }
}
