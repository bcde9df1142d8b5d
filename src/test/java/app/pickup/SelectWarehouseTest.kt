/*
 * A Robolectric test hosts SelectWarehouseFragment in a bare AppCompatActivity with two warehouses
 * and the PICKUP type, and checks the title. It then taps the second row's go button and reads the
 * choice back from the WarehouseViewModel that getViewModel resolves on the host activity.
 */
package app.pickup

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.warehouse.viewmodel.WarehouseViewModel
import com.example.drivertasks.presentation.ui.model.SelectWarehouseType
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import pickupv2tracking.PickupV2Tracker
import ui.warehouse.SelectWarehouseFragment

/** The warehouse choice of a pickup task with several warehouses: the one tapped is the activity's choice. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SelectWarehouseTest {

    /**
     * Stopping the global Koin context lets the next test start fresh.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theWarehouseTappedIsTheChoice() {
        AppTestHost.backend
        AppTestHost.logIn("0500000011")
        loadKoinModules(PickupV2Tracker.create())
        val north = Warehouse(id = 8121, name = "North Warehouse")
        val south = Warehouse(id = 8122, name = "South Warehouse")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and settle then lets the list lay out its
        // rows.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SelectWarehouseFragment.newInstance(arrayListOf(north, south), SelectWarehouseType.PICKUP))
            .commitNow()
        AppTestHost.settle(300)

        // The PICKUP type selects the pickup title string.
        assertEquals(host.getString(R.string.select_pickup_warehouse), host.findViewById<TextView>(R.id.title).text.toString())
        val list = host.findViewById<RecyclerView>(R.id.warehousesRecycler)
        // Adapter position 1 holds south, the second warehouse passed in; its view holder is
        // non-null only if that row was laid out.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.goButton).performClick()
        // After the tap, south must be the value held by the view model obtained through the host
        // activity.
        assertEquals(south, host.getViewModel<WarehouseViewModel>().observeSelectedWarehouse().value)
    }
}
