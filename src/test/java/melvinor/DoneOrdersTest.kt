/*
 * Drives the driver app under Robolectric: it logs in the history driver, taps history on the
 * driver's home and builds the history list screen from the intent the home started. Rows are read
 * by binding each adapter position into a fresh view holder and collecting its non-empty texts, so
 * the list needs no measure or layout. One test checks today's rows, one opens a row's details
 * screen, and one picks yesterday in the date dialog and expects that day's single order.
 */
package melvinor

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnero.brateTo.presentation.ui.activity.DriverBrateToActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.melviNorList.presentation.ui.activity.MelviNorListActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** The driver's done orders of a day, opened from the profile's history. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DoneOrdersTest {

    /**
     * Stops the global Koin context after each test, so no definitions outlive the test that
     * loaded them.
     */
    @After
    fun tearDown() = stopKoin()

    /** Logs the history driver in, opens the profile tab and taps history. */
    private fun openHistory(): MelviNorListActivity {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000017", 1500, R.id.navOrders)
        home.findViewById<View>(R.id.historyLayout).performClick()
        // Robolectric does not launch the next activity itself, so the intent the home started is
        // taken from its shadow and checked before the list activity is built from it.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(MelviNorListActivity::class.java.name, started.component?.className)
        // The looper is paused and queued work does not run on its own, so the list is read only
        // after AppTestHost.settle(1500).
        return Robolectric.buildActivity(MelviNorListActivity::class.java, started).setup().get().also { AppTestHost.settle(1500) }
    }

    /** The rows' texts, one list a row. */
    private fun MelviNorListActivity.rows(): List<List<String>> {
        val list = findViewById<RecyclerView>(R.id.rvOrdersList)
        return (0 until list.adapter!!.itemCount).map {
            // Every position gets a new holder of view type 0 and is bound directly, so rows off
            // screen are read too.
            val holder = list.adapter!!.createViewHolder(list, 0)
            list.adapter!!.bindViewHolder(holder, it)
            // Empty texts are dropped so blank labels do not shift the expected lists; the first
            // row reads Order #8701, Lina Grocery, Delivered, Collected 58.0 SAR.
            AppTestHost.texts(holder.itemView).filter { text -> text.isNotEmpty() }
        }
    }

    @Test
    fun historyShowsTodaysDeliveredAndCancelledOrders() {
        val rows = openHistory().rows()
        assertEquals(listOf(
            listOf("Order #8701", "Lina Grocery", "Delivered", "Collected 58.0 SAR"),
            listOf("Order #8702", "Fahd Sweets", "Cancelled", "Collected 0.0 SAR"),
        ), rows)
    }

    @Test
    fun aRowOpensTheDoneOrdersDetails() {
        val history = openHistory()
        val list = history.findViewById<RecyclerView>(R.id.rvOrdersList)
        val holder = list.adapter!!.createViewHolder(list, 0)
        // Position 0 is the first row, order 8701 in the test above.
        list.adapter!!.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        AppTestHost.settle(300)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DriverBrateToActivity::class.java.name, started.component?.className)

        val details = Robolectric.buildActivity(DriverBrateToActivity::class.java, started).setup().get()
        AppTestHost.settle(1500)
        val texts = AppTestHost.shownTexts(details.window.decorView)
        // containsAll ignores order and extra texts; if one is missing, the message prints every
        // shown text.
        assertTrue(texts.toString(), texts.containsAll(listOf("Order #8701", "Lina Grocery", "Done", "58.0 SAR", "Ring twice")))
        val products = details.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
        // The details' product list holds two products for this order.
        assertEquals(2, products.itemCount)
    }

    @Test
    fun theDayPickedInTheCalendarListsThatDaysDoneOrders() {
        val history = openHistory()
        history.findViewById<View>(R.id.txtDate).performClick()
        AppTestHost.settle(300)
        // Tapping the date is expected to show a DatePickerDialog; ShadowDialog gives the latest
        // dialog shown.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val today = LocalDate.now()
        assertEquals(today.year, picker.datePicker.year)
        val yesterday = today.minusDays(1)
        // DatePicker months run from 0 to 11, so monthValue (1 to 12) is lowered by one: a day in
        // March (monthValue 3) is passed as 2.
        picker.updateDate(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestHost.settle(1500)
        // The rows are read again from the same activity; the day before has only order 8704.
        assertEquals(listOf(listOf("Order #8704", "Amal Bakery", "Delivered", "Collected 12.0 SAR")), history.rows())
    }
}
