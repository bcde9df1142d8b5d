package belvaren

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.pickup.ShadowLocationServices
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import com.pelnero.belvaRen.presentation.ui.activity.DriverInventoryActivity
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import com.pelnero.pickupListV2.presentation.ui.activity.PickupListActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The driver opens the in-car inventory from the warehouse pickup screen's returns card and from the home's wallet tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class InventoryTest {

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(RETURNS_FLAG)
    }

    /**
     * With pickups held until the returns are done (flag [RETURNS_FLAG]), logs in as [phone] at the warehouse ([latitude],
     * [longitude]), opens pickup task [taskId] from the task list and taps the returns card's "Open my inventory".
     */
    private fun openInventory(phone: String, taskId: Int, latitude: Double, longitude: Double): DriverInventoryActivity {
        System.setProperty(RETURNS_FLAG, "true")
        ShadowLocationServices.location = Location("").apply { this.latitude = latitude; this.longitude = longitude }
        val home = AppTestHost.home(DriverHomeActivity::class.java, phone)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler).apply { measure(0, 0); layout(0, 0, 1080, 8000) }
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.PickupTask && it.taskId == taskId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        AppTestHost.settle(2000)
        val pickup = Robolectric.buildActivity(PickupListActivityV2::class.java, AppTestHost.awaitStartedActivity()!!).setup().get()
        AppTestHost.settle(3000)
        return openedBy(pickup.findViewById(R.id.skipButton))
    }

    /** Taps [button], which the driver sees, and opens what the app starts: the inventory. */
    private fun openedBy(button: View): DriverInventoryActivity {
        assertTrue(button.isShown)
        button.performClick()
        AppTestHost.settle(2000)
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(DriverInventoryActivity::class.java.name, opened.component?.className)
        val inventory = Robolectric.buildActivity(DriverInventoryActivity::class.java, opened).setup().get()
        AppTestHost.settle(3000)
        return inventory
    }

    private fun DriverInventoryActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The list's rows, each as the texts of [ids] it shows. */
    private fun DriverInventoryActivity.rows(vararg ids: Int): List<List<String>> {
        val list = findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        return (0 until list.adapter!!.itemCount).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            ids.toList().mapNotNull { row.findViewById<TextView>(it)?.takeIf { view -> view.visibility == View.VISIBLE }?.text?.toString() }
        }
    }

    private companion object {
        const val RETURNS_FLAG = "launchdarkly.flag.constraint-driver-pickup-with-returns-completion"
    }

    @Test
    fun thePickupScreenOpensTheItemsInTheCar() {
        val inventory = openInventory("0500000020", 8360, 24.9, 46.6)
        assertEquals("3", inventory.text(R.id.countText))
        assertEquals("1 products to return", inventory.text(R.id.titleText))
        assertEquals("Total value: 90.0", inventory.text(R.id.subtitleText))
        // What was picked, and what the return task still awaits with the quantity left to return.
        val products = inventory.rows(R.id.tvProductName, R.id.tvReturn).filter { it.isNotEmpty() }
        assertEquals(listOf(listOf("Dates 1kg - Dried"), listOf("Cheese 500g - White", "Return 2")), products)
    }

    /** A driver without returns, from the wallet tab's inventory card, is told so and sees what was picked. */
    @Test
    fun aDriverWithoutReturnsIsToldSo() {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000011", tab = R.id.navWallet, tabMillis = 3000)
        val inventory = openedBy(home.findViewById(R.id.inventoryCard))
        assertEquals("4", inventory.text(R.id.countText))
        assertEquals("You have no returns", inventory.text(R.id.titleText))
        // The two package lists load at once and reach the list in no fixed order; the picked ones show either way.
        assertEquals(2, inventory.rows(R.id.tvProductName).count { it == listOf("Sugar 2kg - White") })
    }
}
