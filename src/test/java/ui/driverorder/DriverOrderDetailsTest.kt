package ui.driverorder

import android.widget.TextView
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import widget.swipe.SwipeButton

/** Tapping a delivery in the driver's task list opens its order details; swiping starts the trip. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DriverOrderDetailsTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs in as the deliveries driver 0500000016 and taps the delivery of that order id in the task list. */
    private fun openOrder(orderId: Int): DriverOrderDetailsActivity {
        return AppTestHost.openOrder(AppTestHost.home(DriverHomeActivity::class.java, "0500000016"), orderId)
    }

    private fun DriverOrderDetailsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()


    /** The day's second delivery shows its details, but only the current (first) one can be started. */
    @Test
    fun tappingADeliveryShowsItsOrder() {
        val order = openOrder(8603)
        assertEquals(order.getString(R.string.order_info, "8603"), order.text(R.id.tvOrderNumber))
        assertEquals("Hala Market", order.text(R.id.tvBusinessName))
        assertEquals("King Fahd Rd 40, Riyadh", order.text(R.id.tvAddressTitle))
        assertEquals(order.getString(R.string.start_delivery), order.text(R.id.swipeBtnChangeStatus))
        assertFalse(order.findViewById<SwipeButton>(R.id.swipeBtnChangeStatus).isSwipeEnabled)
    }

    /** Swiping the current order starts its trip: the details read back from the backend are on the way and the swipe turns to the drop-off. */
    @Test
    fun swipingStartsTheTrip() {
        val order = openOrder(8601)
        AppTestHost.swipe(order.findViewById<SwipeButton>(R.id.swipeBtnChangeStatus))
        AppTestHost.settle(3000)
        // The details are read again from the backend after the start.
        assertEquals(order.getString(R.string.on_the_way), order.text(R.id.tvStatus))
        assertEquals(order.getString(R.string.drop_off_items), order.text(R.id.swipeBtnChangeStatus))
    }
}
