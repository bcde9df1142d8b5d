package pelvavik

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.pickup.ShadowLocationServices
import app.resources.ResId
import app.returnlist.usecase.ProductQuantitiesGetter
import org.koin.android.ext.android.getKoin
import app.tasks.list.TaskListAdapter
import braberel.ui.HandoverCodeDialog
import com.pelnero.employeeslist.presentation.ui.EmployeeListActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A driver starts a return task from the task list; the return list shows what is left to return and what is returned;
 * the driver confirms a return with the warehouse employee receiving it and the handover code that employee got.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class ReturnListTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs in as the returns driver, starts the seeded return task (8210) from the task list and opens what the app starts. */
    private fun openReturnList(phone: String = "0500000012", taskId: Int = 8210): ReturnListActivity {
        // Location on and allowed: the driver's home starts the app's location tracking.
        AppTestHost.allowLocation()
        val home = AppTestHost.home(DriverHomeActivity::class.java, phone)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.ReturnTask && it.taskId == taskId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(ReturnListActivity::class.java.name, opened.component?.className)
        val returns = Robolectric.buildActivity(ReturnListActivity::class.java, opened).setup().get()
        AppTestHost.settle(1000)
        // A fix at the task's warehouse reaches the tracking service, which tells the screen; its tabs open.
        AppTestHost.trackAt(24.77, 46.70)
        AppTestHost.settle(3000)
        return returns
    }

    private inline fun <reified T> ReturnListActivity.fragment() =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun ReturnListActivity.tab(type: Class<*>) = tabFragment(type).requireView()

    private fun ReturnListActivity.tabFragment(type: Class<*>) =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.single { type.isInstance(it) }

    /** The titles of a tab's rows. */
    private fun View.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rvProducts)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtTitle).text.toString()
        }
    }

    @Test
    fun startingAReturnTaskOpensItsReturnList() {
        val returns = openReturnList()
        assertEquals(listOf("Olive oil 1L"), returns.tab(SelectionViewModel::class.java).rows())
        assertEquals(listOf("Rice 5kg"), returns.tab(ReturnedProductsFragment::class.java).rows())
    }

    /** Returning all of a product selects its whole quantity for the return, and the return can go on. */
    @Test
    fun returningAllOfAProductSelectsItForTheReturn() {
        val returns = openReturnList()
        val toReturn = returns.tab(SelectionViewModel::class.java)
        assertEquals(View.GONE, toReturn.findViewById<View>(R.id.clContinueReturn).visibility)
        toReturn.findViewById<RecyclerView>(R.id.rvProducts).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btnAddAllQuantity).performClick()
        AppTestHost.settle(500)
        assertEquals(View.VISIBLE, toReturn.findViewById<View>(R.id.clContinueReturn).visibility)
        val selected = returns.getKoin().get<ProductQuantitiesGetter>().getProductQuantities()
        assertEquals(listOf(8231 to 4), selected.map { it.productId to it.quantity })
    }

    /** Returns all of the task's product to the employee the employee list offers; the handover code sheet that opens. */
    private fun handOver(taskId: Int, pick: Int = R.id.selectButton): Pair<ReturnListActivity, HandoverCodeDialog> {
        val returns = openReturnList("0500000018", taskId)
        val toReturn = returns.tab(SelectionViewModel::class.java)
        toReturn.findViewById<RecyclerView>(R.id.rvProducts).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btnAddAllQuantity).performClick()
        AppTestHost.settle(500)
        toReturn.findViewById<View>(R.id.btnContinueReturn).performClick()
        val picker = shadowOf(returns).nextStartedActivityForResult.intent
        assertEquals(EmployeeListActivity::class.java.name, picker.component?.className)

        val employees = Robolectric.buildActivity(EmployeeListActivity::class.java, picker).setup().get()
        AppTestHost.settle(2000)
        val row = employees.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Omar Keeper", row.findViewById<TextView>(R.id.nameCheckBox).text.toString())
        row.findViewById<View>(pick).performClick()
        employees.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(employees).resultCode)
        shadowOf(returns).receiveResult(picker, Activity.RESULT_OK, shadowOf(employees).resultIntent)
        AppTestHost.settle(2000)
        return returns to returns.tabFragment(SelectionViewModel::class.java).childFragmentManager.fragments.filterIsInstance<HandoverCodeDialog>().single()
    }

    private fun enterCode(sheet: HandoverCodeDialog, code: String) {
        sheet.requireView().findViewById<TextView>(R.id.brabeRelEt).text = code
        AppTestHost.settle(4000)
    }

    /** The driver's location comes through Play services' fused location, which fails under Robolectric: the return goes with the use case's empty location. */
    @Test
    fun theCodeSentToTheEmployeeConfirmsTheReturn() {
        val (returns, sheet) = handOver(8810)
        enterCode(sheet, AppTestHost.backend.handoverCode(8810)!!)
        assertEquals(false, sheet.isAdded)
        // The to-return tab, read again from the backend, has nothing left.
        assertEquals(emptyList<String>(), returns.tab(SelectionViewModel::class.java).rows())
    }

    /** Ticking the employee's name picks him as the select button does. */
    @Test
    fun anEmployeePickedByHisNameTakesTheReturn() {
        val (_, sheet) = handOver(8811, R.id.nameCheckBox)
        assertEquals(true, sheet.isAdded)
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
