/*
 * Robolectric tests check the driver home against the shared test backend. openHome logs a driver
 * in, checks that the returned intent targets DriverHomeActivity, starts that activity from the
 * same intent and pumps the looper. The tests then read the task list adapter, drive the
 * availability sheet and check the user the backend stored, or open the return tasks screen on its
 * own. Koin is stopped after each test.
 */
package app.sylavex

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.driver.model.Task
import app.resources.ResId
import app.routemap.ChangeAvailabilityDialogFragment
import app.tasks.list.TaskListAdapter
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.inventory_freeze.ui.activity.DriverReturnTasksActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A driver's log-in opens the driver home, whose task list shows the driver's tasks from the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DriverHomeTest {

    @After
    fun tearDown() = stopKoin()

    private fun openHome(): DriverHomeActivity {
        AppTestHost.backend
        // logIn returns the intent to open next; the non-null assertion fails the test if there is
        // none.
        val home = AppTestHost.logIn("0500000002")!!
        assertEquals(DriverHomeActivity::class.java.name, home.component?.className)
        // settle(3000) gives the task list time to load before the tests read it.
        return Robolectric.buildActivity(DriverHomeActivity::class.java, home).setup().get().also { AppTestHost.settle(3000) }
    }

    /**
     * The home and the return tasks screen both read their list through this id.
     */
    private fun FragmentActivity.taskList() = findViewById<RecyclerView>(ResId.profileRecycler)

    @Test
    fun theHomeShowsTodaysTasksInOrderThenTheNextDays() {
        val tasks = (openHome().taskList().adapter as TaskListAdapter).tasks
        val days = tasks.filterIsInstance<Task.HeaderItem>()
        // The first header is today's.
        assertTrue(days[0].date.isToday())
        assertEquals("Central warehouse pickup", tasks.filterIsInstance<Task.PickupTask>().single().taskName)
        // The list fits the screen, so the next day's page follows at once under its own header.
        assertEquals(1, days[1].dateComparedToToday)
        val orders = tasks.filterIsInstance<Task.OrderTask>()
        // Order ids appear in list order: 5001 and 5002 today, then 5003 on the next day.
        assertEquals(listOf(5001, 5002, 5003), orders.map { it.order.orderId })
        // The next day's header falls between the second and third orders, so each order sits
        // under its own day.
        assertTrue(tasks.indexOf(orders[1]) < tasks.indexOf(days[1]) && tasks.indexOf(days[1]) < tasks.indexOf(orders[2]))
    }

    @Test
    fun switchingAvailabilityIsKeptByTheBackend() {
        val home = openHome()
        // Tapping the profile area opens the availability sheet, which is found afterwards among
        // the fragments.
        home.findViewById<View>(ResId.profileLinearLayout).performClick()
        AppTestHost.settle(500)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<ChangeAvailabilityDialogFragment>().single()
        // Choosing the first option and confirming is expected to make the driver unavailable, as
        // the checks below require.
        sheet.requireView().findViewById<RadioButton>(R.id.first).isChecked = true
        sheet.requireView().findViewById<Button>(R.id.confirm).performClick()
        AppTestHost.settle(1500)

        // The user is read back from the test backend's own endpoint, so the check is on what the
        // server kept, not on the screen.
        val user = URL("http://127.0.0.1:${AppTestHost.backend.port()}/_test/user?user_phone=0500000002").readText()
        assertTrue(user, user.contains("\"is_available_for_new_tasks\":false"))
        // The screen's switch follows the saved value.
        assertEquals(false, home.findViewById<CompoundButton>(ResId.profileSwitch).isChecked)
    }

    /** The inventory freeze's return tasks: the task list on its own, its modules loaded by the screen. */
    @Test
    fun theReturnTasksScreenOpensTheTaskList() {
        AppTestHost.backend
        AppTestHost.logIn("0500000002")
        // The screen is started without an intent and must set up its own list.
        val returns = Robolectric.buildActivity(DriverReturnTasksActivity::class.java).setup().get()
        AppTestHost.settle(2000)
        // Any row at all shows that the list loaded from the backend.
        assertTrue(returns.taskList().adapter!!.itemCount > 0)
    }
}
