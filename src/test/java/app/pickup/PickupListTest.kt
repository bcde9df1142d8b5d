package app.pickup

import android.location.Location
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.pickup.main.FullyPickedUpProductsFragment
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import com.pelnero.pickupListV2.presentation.ui.activity.PickupListActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J8/J9: a driver starts a pickup task from the task list; the warehouse pickup screen shows what is left to pick and what is picked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class PickupListTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs in as the pickup driver at the warehouse, starts pickup task [taskId] from the task list and opens what the app starts. */
    private fun openPickup(taskId: Int): PickupListActivityV2 {
        AppTestHost.backend
        ShadowLocationServices.location = Location("").apply { latitude = 24.8; longitude = 46.7 }
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn("0500000011")).setup().get()
        AppTestHost.settle(3000)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler)
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.PickupTask && it.taskId == taskId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        AppTestHost.settle(2000)
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(PickupListActivityV2::class.java.name, opened.component?.className)
        val pickup = Robolectric.buildActivity(PickupListActivityV2::class.java, opened).setup().get()
        AppTestHost.settle(3000)
        return pickup
    }

    private fun PickupListActivityV2.tab(type: Class<*>) =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.single { type.isInstance(it) }.requireView()

    /** The titles of a tab's rows. */
    private fun android.view.View.rows(listId: Int): List<String> {
        val list = findViewById<RecyclerView>(listId)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.titleText).text.toString()
        }
    }

    @Test
    fun startingAPickupTaskOpensItsWarehousePickup() {
        val pickup = openPickup(8101)
        assertEquals(listOf("Sugar 2kg"), pickup.tab(FullyPickedUpProductsFragment::class.java).rows(R.id.recyclerList))
    }
}
