package belvaren

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.pickup.ShadowLocationServices
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import com.pelnero.belvaRen.presentation.ui.activity.BelvaRenActivity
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

/** J15: the driver opens the in-car inventory from the warehouse pickup screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class InventoryTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs in as [phone] at the warehouse, opens pickup task [taskId] from the task list, taps "Open my inventory" and opens what the app starts. */
    private fun openInventory(phone: String, taskId: Int): BelvaRenActivity {
        AppTestHost.backend
        ShadowLocationServices.location = Location("").apply { latitude = 24.9; longitude = 46.6 }
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn(phone)).setup().get()
        AppTestHost.settle(3000)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler).apply { measure(0, 0); layout(0, 0, 1080, 8000) }
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.PickupTask && it.taskId == taskId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        AppTestHost.settle(2000)
        val pickup = Robolectric.buildActivity(PickupListActivityV2::class.java, AppTestHost.awaitStartedActivity()!!).setup().get()
        AppTestHost.settle(3000)
        pickup.findViewById<View>(R.id.skipButton).performClick()
        AppTestHost.settle(2000)
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(BelvaRenActivity::class.java.name, opened.component?.className)
        val inventory = Robolectric.buildActivity(BelvaRenActivity::class.java, opened).setup().get()
        AppTestHost.settle(3000)
        return inventory
    }

    private fun BelvaRenActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun thePickupScreenOpensTheItemsInTheCar() {
        val inventory = openInventory("0500000020", 8360)
        assertEquals("3", inventory.text(R.id.countText))
        assertEquals("1 products to return", inventory.text(R.id.titleText))
        assertEquals("Total value: 90.0", inventory.text(R.id.subtitleText))
        val list = inventory.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val names = (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvProductName)?.text?.toString()
        }
        // What was picked, and what the return task still awaits with the quantity left to return.
        assertEquals(listOf("Dates 1kg", "Cheese 500g"), names)
    }
}
