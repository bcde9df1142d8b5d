package com.pelnero.operation

import com.pelnero.operation.AppTestHost.texts
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.DordeRoClient
import app.shipment.model.FiltersResult
import app.time4.DateOnly
import bulkdelete.BulkDeleteActionDialog
import bulkdelete.BulkDeleteSelectionDialog
import com.google.gson.Gson
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.ui.aggregatedBasket.AggregatedBasketActivity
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

/**
 * The aggregated basket, opened as the filter dialog's basket button opens it, totals each
 * branch's products over the day's shipments; bulk delete empties a product in the chosen shipments.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AggregatedBasketTest {

    @After
    fun tearDown() = stopKoin()

    /** The row of the list showing the text; the list is laid out tall enough to hold every row. */
    private fun row(list: RecyclerView, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, list.width, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    private fun row(activity: AggregatedBasketActivity, text: String) =
        row(activity.findViewById<RecyclerView>(R.id.aggregatedBasketList), text)

    /** Logs the staff user in, chooses the seeded day and the two branches in the filters, opens the basket. */
    private fun openBasket(): AggregatedBasketActivity {
        AppTestHost.backend
        AppTestHost.logIn("0500000001")
        val client = GlobalContext.get().get<DordeRoClient>()
        client.setSelectedDate(DateOnly.parse("2025-03-05")!!)
        val branches = linkedMapOf<Int, ShipmentDetails.Branch?>(
            10 to ShipmentDetails.Branch(10, "Central"), 11 to ShipmentDetails.Branch(11, "North"))
        client.saveShipmentFilters(Gson().toJson(FiltersResult(branchesAppliedFilter = branches)))
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AggregatedBasketActivity::class.java,
            Intent(app, AggregatedBasketActivity::class.java)).setup().get()
        AppTestHost.settle(3000)
        return activity
    }

    @Test
    fun theBasketTotalsEachBranchsProducts() {
        val activity = openBasket()
        val shipments = activity.getString(R.string.shipments)

        assertEquals("$shipments(3)", activity.findViewById<TextView>(R.id.totalShipmentsChip).text.toString())
        assertTrue(texts(row(activity, "Central")).contains("$shipments(2)"))
        assertTrue(texts(row(activity, "North")).contains("$shipments(1)"))
        // Central's products summed over SH-511 and SH-513.
        assertTrue(texts(row(activity, "Croissant")).containsAll(listOf("7", "2")))
        assertTrue(texts(row(activity, "Milk")).containsAll(listOf("2", "1")))
    }

    @Test
    fun bulkDeleteEmptiesTheProductInTheChosenShipmentsOnly() {
        val activity = openBasket()
        assertTrue(texts(row(activity, "Croissant")).containsAll(listOf("7", "2")))
        row(activity, "Croissant").findViewById<View>(R.id.deleteRequestBtn).performClick()
        AppTestHost.settle(2000)

        // Both shipments holding croissants (SH-511: 5, SH-513: 2) come pre-selected; SH-513 is left out.
        val selection = activity.supportFragmentManager
            .findFragmentByTag(BulkDeleteSelectionDialog.getDialogTag()) as DialogFragment
        val shipments = selection.requireView().findViewById<RecyclerView>(R.id.rvShipments)
        row(shipments, "SH-513").performClick()
        selection.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(2000)

        val action = activity.supportFragmentManager.findFragmentByTag(BulkDeleteActionDialog.tag) as DialogFragment
        val reasons = action.requireView().findViewById<RecyclerView>(R.id.rvReasons)
        reasons.getChildAt(0).performClick()
        action.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(3000)

        // The basket reloads from the backend: SH-511's croissants are gone, SH-513's two stay.
        assertTrue(texts(row(activity, "Croissant")).containsAll(listOf("2", "2")))
        assertTrue(texts(row(activity, "Milk")).contains("2"))
    }
}
