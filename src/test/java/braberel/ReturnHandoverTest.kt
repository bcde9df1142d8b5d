package braberel

import android.app.Activity
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.events.EventBus
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import braberel.ui.BrabeRelDialog
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.employeeslist.presentation.ui.EmployeeListActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import com.pelnero.returnList.presentation.ui.activity.ReturnListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import pelvavik.SelectionViewModel

/**
 * J10: the driver confirms a return from the return list: all of a product, the warehouse employee
 * receiving it from the employee list, then the handover code the backend sent to that employee.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReturnHandoverTest {

    @After
    fun tearDown() = stopKoin()

    /** Starts the return task as the driver, returns all of its product to the employee the list offers; the code sheet that opens. */
    private fun handOver(taskId: Int): Pair<ReturnListActivity, BrabeRelDialog> {
        AppTestHost.backend
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn("0500000018")).setup().get()
        AppTestHost.settle(3000)
        val tasks = home.findViewById<RecyclerView>(ResId.profileRecycler)
        tasks.measure(0, 0)
        tasks.layout(0, 0, 1080, 4000)
        val position = (tasks.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.ReturnTask && it.taskId == taskId }
        tasks.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        val returns = Robolectric.buildActivity(ReturnListActivity::class.java, AppTestHost.awaitStartedActivity()!!).setup().get()
        AppTestHost.settle(1000)
        EventBus.post(Location("gps").apply { latitude = 24.77; longitude = 46.70 })
        AppTestHost.settle(3000)

        val toReturn = returns.tab(SelectionViewModel::class.java)
        toReturn.findViewById<RecyclerView>(R.id.rvProducts).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btnAddAllQuantity).performClick()
        AppTestHost.settle(500)
        toReturn.findViewById<View>(R.id.btnContinueReturn).performClick()
        val picker = shadowOf(returns).nextStartedActivityForResult.intent
        assertEquals(EmployeeListActivity::class.java.name, picker.component?.className)

        val employees = Robolectric.buildActivity(EmployeeListActivity::class.java, picker).setup().get()
        AppTestHost.settle(2000)
        val list = employees.findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Omar Keeper", row.findViewById<TextView>(R.id.nameCheckBox).text.toString())
        row.findViewById<View>(R.id.selectButton).performClick()
        employees.findViewById<View>(R.id.btnSubmit).performClick()
        AppTestHost.settle(300)
        assertEquals(Activity.RESULT_OK, shadowOf(employees).resultCode)
        shadowOf(returns).receiveResult(picker, Activity.RESULT_OK, shadowOf(employees).resultIntent)
        AppTestHost.settle(2000)
        val sheet = returns.fragment(SelectionViewModel::class.java).childFragmentManager.fragments.filterIsInstance<BrabeRelDialog>().single()
        return returns to sheet
    }

    private fun ReturnListActivity.fragment(type: Class<*>) =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.single { type.isInstance(it) }

    private fun ReturnListActivity.tab(type: Class<*>) = fragment(type).requireView()

    private fun View.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rvProducts)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtTitle).text.toString()
        }
    }

    private fun enterCode(sheet: BrabeRelDialog, code: String) {
        sheet.requireView().findViewById<TextView>(R.id.brabeRelEt).text = code
        AppTestHost.settle(4000)
    }

    @Test
    fun theCodeSentToTheEmployeeConfirmsTheReturn() {
        val (returns, sheet) = handOver(8810)
        enterCode(sheet, AppTestHost.backend.handoverCode(8810)!!)
        assertEquals(false, sheet.isAdded)
        // The to-return tab, read again from the backend, has nothing left.
        assertEquals(emptyList<String>(), returns.tab(SelectionViewModel::class.java).rows())
    }

    @Test
    fun aWrongCodeIsRefusedAndNothingIsReturned() {
        val (returns, sheet) = handOver(8811)
        val code = AppTestHost.backend.handoverCode(8811)!!
        enterCode(sheet, if (code == "1111") "2222" else "1111")
        assertEquals("The handover code is wrong.", sheet.requireView().findViewById<TextView>(R.id.tvCodeError).text.toString())
        assertEquals(listOf("Sugar 1kg"), returns.tab(SelectionViewModel::class.java).rows())
    }
}
