package app.pickup

import android.location.Location
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.Task
import app.pickup.main.FullyPickedUpProductsFragment
import app.resources.ResId
import app.tasks.list.TaskListAdapter
import com.pelnero.dralaNix.presentation.ui.activity.SortDriverCarActivity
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
import org.robolectric.shadows.ShadowChoreographer
import pickup.fullyPicked.ui.NotPickedUpProductsFragment

/** A driver starts a pickup task from the task list; the warehouse pickup screen shows what is left to pick and what is picked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class PickupListTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs in as the pickup driver [phone] standing at [at], starts pickup task [taskId] from the task list and opens what the app starts. */
    private fun openPickup(taskId: Int, at: Location, phone: String = "0500000011"): PickupListActivityV2 {
        ShadowLocationServices.location = at
        val home = AppTestHost.home(DriverHomeActivity::class.java, phone)
        val list = home.findViewById<RecyclerView>(ResId.profileRecycler).apply { measure(0, 0); layout(0, 0, 1080, 8000) }
        val position = (list.adapter as TaskListAdapter).tasks.indexOfFirst { it is Task.PickupTask && it.taskId == taskId }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(ResId.orderButton).performClick()
        AppTestHost.settle(2000)
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(PickupListActivityV2::class.java.name, opened.component?.className)
        val pickup = Robolectric.buildActivity(PickupListActivityV2::class.java, opened).setup().get()
        AppTestHost.settle(3000)
        return pickup
    }

    private fun PickupListActivityV2.toPick() =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.single { it is NotPickedUpProductsFragment }

    private fun PickupListActivityV2.tab(type: Class<*>) =
        supportFragmentManager.fragments.single().childFragmentManager.fragments.single { type.isInstance(it) }.requireView()

    private fun android.view.View.list(listId: Int) = findViewById<RecyclerView>(listId).apply {
        measure(0, 0)
        layout(0, 0, 1080, 4000)
    }

    /** The titles of a tab's rows. */
    private fun android.view.View.rows(listId: Int, titleId: Int): List<String> {
        val list = list(listId)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(titleId).text.toString()
        }
    }

    private fun at(latitude: Double, longitude: Double) = Location("").apply { this.latitude = latitude; this.longitude = longitude }

    @Test
    fun startingAPickupTaskOpensItsWarehousePickup() {
        val pickup = openPickup(8101, at(24.8, 46.7))
        assertEquals(listOf("Rice 5kg", "Olive oil 1l"), pickup.tab(NotPickedUpProductsFragment::class.java).rows(R.id.recyclerView, R.id.txtTitle))
        assertEquals(listOf("Sugar 2kg"), pickup.tab(FullyPickedUpProductsFragment::class.java).rows(R.id.recyclerList, R.id.titleText))
    }

    /** Opens the quantity dialog of row [position] of the to-pick tab and asks to receive; the confirm dialog is up. */
    private fun askToReceive(toPick: Fragment, position: Int): DialogFragment {
        toPick.requireView().list(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.btnQuantityReceive).performClick()
        AppTestHost.settle(500)
        val receive = toPick.childFragmentManager.findFragmentByTag("ReceiveQuantityDialog") as DialogFragment
        receive.dialog!!.window!!.decorView.findViewById<View>(R.id.actionButton).performClick()
        AppTestHost.settle(500)
        return receive
    }

    /** Receives the product in row [position] of the to-pick tab in full, through the quantity and confirm dialogs. */
    private fun receiveInFull(toPick: Fragment, position: Int) {
        val receive = askToReceive(toPick, position)
        val confirm = receive.childFragmentManager.findFragmentByTag("ConfirmQuantityDialog") as DialogFragment
        confirm.dialog!!.window!!.decorView.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(3000)
    }

    /** A product received in full from its row, through the quantity and confirm dialogs, moves to the picked tab. */
    @Test
    fun receivingAProductInFullMovesItToPicked() {
        val pickup = openPickup(8150, at(24.7, 46.8))
        val toPick = pickup.toPick()
        receiveInFull(toPick, 1)
        assertEquals(listOf("Flour 1kg"), toPick.requireView().rows(R.id.recyclerView, R.id.txtTitle))
        assertEquals(listOf("Tea 100 bags"), pickup.tab(FullyPickedUpProductsFragment::class.java).rows(R.id.recyclerList, R.id.titleText))
    }

    /** The screen re-created (a rotation) with the confirm dialog up comes back: the system can re-create the dialog. */
    @Test
    fun aRecreatedScreenWithTheConfirmDialogUpComesBack() {
        val pickup = openPickup(8150, at(24.7, 46.8))
        askToReceive(pickup.toPick(), 0)
        assertTrue(AppTestHost.recreate(pickup).toPick().isAdded)
    }

    /** The last product received, the done button shows; it opens the car sorting with the day's order and its package. */
    @Test
    fun receivingTheLastProductFinishesThePickupIntoTheCarSorting() {
        // Frames come as the clock moves, as on a phone: Robolectric's unpaused choreographer moves the clock on at
        // each frame asked for, so the finished pickup's endless pulse would keep the looper busy without end.
        ShadowChoreographer.setPaused(true)
        val pickup = openPickup(6101, at(24.6, 46.5), "0500000061")
        val toPick = pickup.toPick()
        receiveInFull(toPick, 0)
        val done = pickup.findViewById<View>(R.id.fabAction)
        assertTrue(done.isShown)
        done.performClick()
        val opened = AppTestHost.awaitStartedActivity()!!
        assertEquals(SortDriverCarActivity::class.java.name, opened.component?.className)
        val sorting = Robolectric.buildActivity(SortDriverCarActivity::class.java, opened).setup().get()
        AppTestHost.settle(3000)
        val texts = AppTestHost.shownTexts(sorting.findViewById<View>(R.id.rvGroups))
        assertTrue(texts.toString(), texts.containsAll(listOf("Order #6141", "Group 1", "Water 6x1.5l")))
    }
}
