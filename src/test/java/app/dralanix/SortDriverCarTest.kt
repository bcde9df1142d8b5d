package app.dralanix

import android.view.View
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import androidx.recyclerview.widget.RecyclerView
import com.pelnero.dralaNix.presentation.ui.activity.SortDriverCarActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import driver.DriverTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The car sorting, opened through the router's Idle (the pickup screen's action button) over the
 * driver home, lists today's open orders of the driver as groups in their sequence, the first one opened.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
// A tall screen, so that the opened first group leaves room for the next rows.
@Config(qualifiers = "h1000dp")
class SortDriverCarTest {

    @After
    fun tearDown() = stopKoin()

    private fun openSorting(): SortDriverCarActivity {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000019", 2000)
        // The pickup screen's action button asks the router for Idle; the screen holds the driver's
        // live updates that the sorting hears (DriverTracker) while it is open.
        loadKoinModules(DriverTracker.create())
        GlobalContext.get().get<AppNavigator>().navigate(home, OrderEvent.Idle)
        val sorting = AppTestHost.awaitStartedActivity()!!
        assertEquals(SortDriverCarActivity::class.java.name, sorting.component?.className)
        return Robolectric.buildActivity(SortDriverCarActivity::class.java, sorting).setup().get().also { AppTestHost.settle(3000) }
    }

    private fun SortDriverCarActivity.groups() = findViewById<RecyclerView>(R.id.rvGroups)

    @Test
    fun theScreenShowsTodaysOpenOrdersWithTheFirstOpened() {
        val screen = openSorting()
        val texts = AppTestHost.shownTexts(screen.groups())
        assertEquals(listOf("Order #8901", "Order #8902"), texts.filter { it.startsWith("Order #") })
        assertTrue(texts.toString(), texts.containsAll(listOf("Group 1", "Dates 1kg", "Tea 100 bags")))
        // Every order has its sequence, so the orders count as sorted.
        assertTrue(AppTestHost.shownTexts(screen.findViewById<View>(R.id.llOrderSequenced)).contains("Orders are sorted"))
    }

    @Test
    fun anOrderWithNoPackagesLeavesTheGroupsWhenOpened() {
        val screen = openSorting()
        screen.groups().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppTestHost.settle(2000)
        val texts = AppTestHost.shownTexts(screen.groups())
        assertFalse(texts.toString(), texts.contains("Order #8902"))
        assertEquals(1, screen.groups().adapter!!.itemCount)
    }
}
