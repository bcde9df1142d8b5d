package deliverorder

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import app.time4.DateOnly
import com.google.gson.Gson
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import remote.CommonOrderRemoteDataSource
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.deliverOrder.presentation.ui.activity.DeliverOrderActivity
import com.pelnero.driverOrderDetails.presentation.ui.activity.DriverOrderDetailsActivity
import com.pelnero.driverOrderDetails.presentation.viewModel.DriverOrderDetailsViewModel
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import deliverorder.ui.CollectCashFragment
import deliverorder.ui.DeliverCreditOrderFragment
import deliverorder.ui.DeliverFullyPaidOrderFragment
import deliverorder.ui.DeliverPayLaterOrderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ui.driverorder.DriverOrderDetailsFragment
import widget.swipe.SwipeButton

/** J12: delivering an order from the driver's order screen, and the deliver screen's payment pages. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeliverOrderTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs the driver in and taps the delivery of that order id in the task list. */
    private fun openOrder(phone: String, orderId: Int): DriverOrderDetailsActivity {
        AppTestHost.backend
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn(phone)).setup().get()
        AppTestHost.settle(3000)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.OrderTask && it.order.orderId == orderId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return Robolectric.buildActivity(DriverOrderDetailsActivity::class.java, AppTestHost.awaitStartedActivity()!!).setup().get()
            .also { AppTestHost.settle(3000) }
    }

    private fun SwipeButton.swipe() {
        measure(0, 0)
        layout(0, 0, 1000, 100)
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 50f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 900f, 50f, 0))
    }

    /** The deliver screen the driver's order screen opens once the order is dropped off (and its code, if any, checked). */
    private fun openDeliverScreen(phone: String, orderId: Int): DeliverOrderActivity {
        val order = openOrder(phone, orderId)
        val fragment = order.supportFragmentManager.fragments.filterIsInstance<DriverOrderDetailsFragment>().single()
        // What the drop-off's result (J13) or the delivery code dialog asks of the order screen's view model.
        (fragment.createViewModel() as DriverOrderDetailsViewModel).onCompletedOrderRequested()
        AppTestHost.settle(1000)
        val started = AppTestHost.awaitStartedActivity()!!
        assertEquals(DeliverOrderActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DeliverOrderActivity::class.java, started).setup().get().also { AppTestHost.settle(2000) }
    }

    /** A cash delivery with the amount due is kept: the order reads back delivered with its cash collected. */
    @Test
    fun aCashDeliveryWithTheDueAmountIsKept() {
        val deliver = openDeliverScreen("0500000042", 4111)
        val cash = deliver.supportFragmentManager.fragments.filterIsInstance<CollectCashFragment>().single().requireView()
        cash.findViewById<TextView>(R.id.cashAmount).text = "60"
        AppTestHost.settle(500)
        cash.findViewById<SwipeButton>(R.id.swipeButton).swipe()
        AppTestHost.settle(1000)
        assertEquals(deliver.getString(R.string.cashLess), cash.findViewById<TextView>(R.id.notFullAmount).text.toString())
        assertEquals(View.VISIBLE, cash.findViewById<View>(R.id.warningLayout).visibility)

        cash.findViewById<TextView>(R.id.cashAmount).text = "120.5"
        AppTestHost.settle(500)
        cash.findViewById<SwipeButton>(R.id.swipeButton).swipe()
        AppTestHost.settle(3000)
        val kept = runBlocking { GlobalContext.get().get<CommonOrderRemoteDataSource>().getOrderDetails(4111, DateOnly()).toList() }
            .filterIsInstance<RequestState.Success<BaseResponse<OrderDetails>>>().single().response.result!!
        assertEquals("delivered", kept.currentStatus)
        assertEquals(120.5, kept.dayPayment!!.collected_cash, 0.001)
    }
}
