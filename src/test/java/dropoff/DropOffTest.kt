package dropoff

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cydetor.OrderOtpDialog
import app.orders4.OrderEvent
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.dropOffOrder.presentation.ui.activity.DropOffActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import widget.swipe.SwipeButton

/** Swiping an order on the way opens its drop-off through the router; the driver ticks its items and finishes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DropOffTest {

    @After
    fun tearDown() {
        stopKoin()
        OrderEvent.OrderLoaded.ids = null
    }

    private lateinit var order: DriverOrderDetailsActivity

    /** Driver 0500000031 opens delivery 3101 from the task list and swipes it: the drop-off the router opens (the order is on the way since yesterday, so no arrival at the customer is asked). */
    private fun openDropOff(): DropOffActivity {
        order = AppTestHost.openOrder(AppTestHost.home(DriverHomeActivity::class.java, "0500000031"), 3101)
        AppTestHost.swipe(order.findViewById<SwipeButton>(R.id.swipeBtnChangeStatus))
        val dropOff = AppTestHost.awaitStartedActivity()!!
        assertEquals(DropOffActivity::class.java.name, dropOff.component?.className)
        return Robolectric.buildActivity(DropOffActivity::class.java, dropOff).setup().get().also { AppTestHost.settle(1000) }
    }


    /** The list's rows, laid out. */
    private fun DropOffActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the row of the product with that title. */
    private fun DropOffActivity.tick(title: String) {
        rows().single { AppTestHost.texts(it).contains(title) }.findViewById<View>(R.id.productContainer).performClick()
        AppTestHost.settle(500)
    }

    private fun DropOffActivity.progress() = findViewById<TextView>(R.id.tvDropOffProgressText).text.toString()

    @Test
    fun tickingEachItemAndFinishingIsKept() {
        val dropOff = openDropOff()
        val rows = dropOff.rows().flatMap { AppTestHost.texts(it) }
        assertTrue(rows.containsAll(listOf("SH-3111", "Central", "Rice - 5 kg", "Sugar - 1 kg", "Flour - 2 kg")))
        assertEquals("No items checked yet", dropOff.progress())

        dropOff.tick("Rice - 5 kg")
        assertEquals("Checked 1 item of 2 items", dropOff.progress())
        dropOff.tick("Sugar - 1 kg")
        assertEquals("Checked 2 items of 2 items", dropOff.progress())
        AppTestHost.swipe(dropOff.findViewById<SwipeButton>(R.id.swipeView))
        AppTestHost.settle(500)
        assertTrue(dropOff.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dropOff).resultCode)

        // Back on the order: the drop-off's result asks for the delivery code; the ticks stay with the order, so its drop-off opens ticked.
        shadowOf(order).receiveResult(shadowOf(order).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(dropOff).resultIntent)
        AppTestHost.settle(1000)
        assertEquals(1, order.supportFragmentManager.fragments.filterIsInstance<OrderOtpDialog>().size)
        AppTestHost.swipe(order.findViewById<SwipeButton>(R.id.swipeBtnChangeStatus))
        val again = Robolectric.buildActivity(DropOffActivity::class.java, AppTestHost.awaitStartedActivity()).setup().get()
        AppTestHost.settle(1000)
        assertEquals("Checked 2 items of 2 items", again.progress())
    }

    /** Finishing waits for every product that isn't cancelled: with one left the swipe does nothing; a cancelled one doesn't count. */
    @Test
    fun anItemLeftKeepsTheDropOffOpen() {
        val dropOff = openDropOff()
        val swipe = dropOff.findViewById<SwipeButton>(R.id.swipeView)
        dropOff.tick("Flour - 2 kg")
        assertEquals("No items checked yet", dropOff.progress())
        dropOff.tick("Rice - 5 kg")
        dropOff.tick("Sugar - 1 kg")
        assertTrue(swipe.isSwipeEnabled)

        dropOff.tick("Rice - 5 kg")
        assertEquals("Checked 1 item of 2 items", dropOff.progress())
        assertFalse(swipe.isSwipeEnabled)
        AppTestHost.swipe(swipe)
        AppTestHost.settle(500)
        assertFalse(dropOff.isFinishing)
        assertEquals(setOf(3122), OrderEvent.OrderLoaded.ids)
    }
}
