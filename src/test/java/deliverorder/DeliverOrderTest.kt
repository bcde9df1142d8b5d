package deliverorder

import android.view.View
import android.widget.TextView
import app.orders4.AppNavigator
import app.orders4.OrderEvent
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import data.DataModule
import domain.DomainModule
import driverorderdetails.DriverOrderDetailsModule
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ui.driverorder.DriverOrderDetailsFragment
import widget.swipe.SwipeButton

/** Delivering an order from the driver's order screen, and the deliver screen's payment pages. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeliverOrderTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs the driver in and taps the delivery of that order id in the task list. */
    private fun openOrder(phone: String, orderId: Int): DriverOrderDetailsActivity {
        return AppTestHost.openOrder(AppTestHost.home(DriverHomeActivity::class.java, phone), orderId)
    }


    /** The deliver screen the driver's order screen opens once the order is dropped off (and its code, if any, checked). */
    private fun openDeliverScreen(phone: String, orderId: Int): DeliverOrderActivity {
        val order = openOrder(phone, orderId)
        val fragment = order.supportFragmentManager.fragments.filterIsInstance<DriverOrderDetailsFragment>().single()
        // What the drop-off's result or the delivery code dialog asks of the order screen's view model.
        (fragment.createViewModel() as DriverOrderDetailsViewModel).onCompletedOrderRequested()
        AppTestHost.settle(1000)
        val started = AppTestHost.awaitStartedActivity()!!
        assertEquals(DeliverOrderActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DeliverOrderActivity::class.java, started).setup().get().also { AppTestHost.settle(2000) }
    }

    /** Types the cash on the collect-cash page and swipes; the page's view. */
    private fun DeliverOrderActivity.payCash(amount: String): View {
        val cash = supportFragmentManager.fragments.filterIsInstance<CollectCashFragment>().single().requireView()
        cash.findViewById<TextView>(R.id.cashAmount).text = amount
        AppTestHost.settle(500)
        AppTestHost.swipe(cash.findViewById<SwipeButton>(R.id.swipeButton))
        AppTestHost.settle(1000)
        return cash
    }

    /** The deliver screen as the router opens it for an order as the backend gives it, over the driver order screen's modules. */
    private fun openThroughRouter(home: DriverHomeActivity, json: String): DeliverOrderActivity {
        val details = Gson().fromJson(json, OrderDetails::class.java)
        val intent = GlobalContext.get().get<AppNavigator>().getIntent(home, OrderEvent.DeliveryScheduled(details, DateOnly(), true, true))
        return Robolectric.buildActivity(DeliverOrderActivity::class.java, intent).setup().get().also { AppTestHost.settle(1500) }
    }

    private fun driverHome(): DriverHomeActivity {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000042", 2000)
        loadKoinModules(listOf(DataModule.module(), DriverOrderDetailsModule.module(), DomainModule.module()))
        return home
    }

    /** A cash delivery with the amount due is kept: the order reads back delivered with its cash collected. */
    @Test
    fun aCashDeliveryWithTheDueAmountIsKept() {
        val deliver = openDeliverScreen("0500000042", 4111)
        deliver.payCash("120.5")
        AppTestHost.settle(2000)
        val kept = runBlocking { GlobalContext.get().get<CommonOrderRemoteDataSource>().getOrderDetails(4111, DateOnly()).toList() }
            .filterIsInstance<RequestState.Success<BaseResponse<OrderDetails>>>().single().response.result!!
        assertEquals("delivered", kept.currentStatus)
        assertEquals(120.5, kept.dayPayment!!.collected_cash, 0.001)
    }

    /** Each payment type opens its own page: credit, fully paid, pay later, and cash for what is left to pay. */
    @Test
    fun eachPaymentTypeOpensItsOwnPage() {
        val home = driverHome()
        val pages = mapOf(
            """{"id": 4190, "is_credit": true, "day_payment": {"remaining_cash": 300.0}}""" to DeliverCreditOrderFragment::class.java,
            """{"id": 4191, "day_payment": {"remaining_cash": 0.0}}""" to DeliverFullyPaidOrderFragment::class.java,
            """{"id": 4192, "can_deliver_without_collection": true, "day_payment": {"remaining_cash": 95.0}}""" to DeliverPayLaterOrderFragment::class.java,
            """{"id": 4193, "day_payment": {"remaining_cash": 95.0}}""" to CollectCashFragment::class.java,
        )
        for ((json, page) in pages) {
            val shown: List<Class<*>> = openThroughRouter(home, json).supportFragmentManager.fragments.map { it.javaClass }
            assertTrue("$json: $shown", page in shown)
        }
    }

    /** The cash must be a number within one of what is left to pay; a refused amount shows why and nothing is delivered. */
    @Test
    fun aRefusedAmountShowsItsMessage() {
        val deliver = openThroughRouter(driverHome(), """{"id": 4111, "currency_name": "SAR", "day_payment": {"remaining_cash": 120.5}}""")
        for ((amount, message) in listOf("12.5.3" to R.string.cashInvalid, "60" to R.string.cashLess, "122" to R.string.cashMore)) {
            val cash = deliver.payCash(amount)
            assertEquals(View.VISIBLE, cash.findViewById<View>(R.id.warningLayout).visibility)
            assertEquals(deliver.getString(message), cash.findViewById<TextView>(R.id.notFullAmount).text.toString())
        }
        assertFalse(deliver.isFinishing)
    }
}
