/*
 * Robolectric tests of the driver's money wallet screen. openWallet logs a driver in through
 * AppTestHost, fetches the balance from the OperationApi held by Koin, and starts
 * DriverMoneyWalletActivity with the intent AppNavigator builds for that balance. The titles
 * helper reads every transaction row by binding it into a fresh view holder. Each test compares
 * those titles, for today and after one step back a day. Koin is stopped after each test so the
 * next one starts from a new context.
 */
package fenvinia

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.OperationApi
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import com.pelnero.fenviNia.R
import com.pelnero.fenviNia.presentation.ui.activity.DriverMoneyWalletActivity
import com.pelnero.operation.AppTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The driver's wallet shows the balance and the transactions of the day chosen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DriverWalletTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs the wallet driver in and opens its wallet through the router with the balance the backend gives. */
    private fun openWallet(): DriverMoneyWalletActivity {
        AppTestHost.backend
        AppTestHost.logIn("0500000014")
        val koin = GlobalContext.get()
        // blockingGet waits for the single response, and result!! fails the test at once if the
        // backend sends no balance.
        val balance = koin.get<OperationApi>().walletBalance.blockingGet().result!!
        val intent = koin.get<AppNavigator>().getIntent(RuntimeEnvironment.getApplication(), OrderEvent.WalletBalance(balance))
        return Robolectric.buildActivity(DriverMoneyWalletActivity::class.java, intent).setup().get()
            .also { AppTestHost.settle(1500) }
    }

    private fun DriverMoneyWalletActivity.titles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Each position gets a view holder of type 0, created and bound by hand, so rows outside
        // the visible area are read too. The titles come in adapter order.
        return (0 until list.adapter!!.itemCount).map {
            val holder = list.adapter!!.createViewHolder(list, 0)
            list.adapter!!.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.tvTransactionTitle).text.toString()
        }
    }

    @Test
    fun theWalletShowsTheBalanceAndTodaysTransactionsNewestFirst() {
        val wallet = openWallet()
        assertTrue(wallet.findViewById<TextView>(R.id.txtAmount).text.contains("120.00"))
        // Today has two transactions, and the newer one comes first.
        assertEquals(listOf("Handed over", "Cash collected"), wallet.titles())
    }

    @Test
    fun thePreviousDayListsThatDaysTransactionsOnly() {
        val wallet = openWallet()
        wallet.findViewById<android.view.View>(R.id.btnPreviousDay).performClick()
        // Stepping back a day reloads the list, so the looper runs again before the rows are read;
        // only that day's single transaction remains.
        AppTestHost.settle(1500)
        assertEquals(listOf("Cash collected"), wallet.titles())
    }
}
