/*
 * Opens order 305 as logged-in staff and walks its pager tabs, its invoice PDF and its basket
 * edits: a quantity change needing a reason, the same change confirmed against new totals when the
 * recalculation flag is on, and a cost change request with a photo. openOrder builds the details
 * screen from an intent; showTab and tapOnProduct move the pager and tap basket rows, and dialog
 * finds the open dialog by type. Results are checked both on the reloaded order and in what the
 * backend recorded. Flags are system properties set and cleared inside each test.
 */
package com.pelnero.operation

import com.pelnero.operation.AppTestHost.texts
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.order.dialogs.ProductUpdateConfirmDialog
import app.order.quantity.EditProductQuantityDialog
import app.time4.DateOnly
import com.pelnero.core.presentation.ui.pdfViewer.PdfViewerActivity
import com.pelnero.operation.ui.orderDetails.OrderDetailsActivity
import dordero.CostUpdateRequestDialog
import org.jetbrains.anko.intentFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File

/** An order row opens the order's details; its basket edits a quantity and sends change requests. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderDetailsTest {

    @After
    fun tearDown() = stopKoin()

    /** Logs the staff user in and opens order 305 as the home's order row does. */
    private fun openOrder(): OrderDetailsActivity {
        AppTestHost.backend
        AppTestHost.logIn("0500000001")
        val app = RuntimeEnvironment.getApplication()
        // The intent carries the order id and its delivery date as extras; the screen loads the
        // order during the settle that follows.
        val intent = app.intentFor<OrderDetailsActivity>("OrderID" to 305, "ORDER_DELIVERY_DATE" to DateOnly.parse("2025-03-06"))
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        AppTestHost.settle(2000)
        return activity
    }

    /**
     * Setting the page and settling lets the pager create that page; texts covers the whole pager,
     * so pages it keeps loaded next to it also appear and the tests only check containment.
     */
    private fun showTab(activity: OrderDetailsActivity, tab: Int): List<String> {
        activity.findViewById<ViewPager>(R.id.detailsOrderVP).currentItem = tab
        AppTestHost.settle(500)
        return texts(activity.findViewById(R.id.detailsOrderVP))
    }

    /** Taps a product row's button (edit quantity, price request…) on the basket tab. */
    private fun tapOnProduct(activity: OrderDetailsActivity, title: String, button: Int) {
        // Tab 2 is the basket, where the product rows and their buttons live.
        showTab(activity, 2)
        val list = activity.findViewById<RecyclerView>(R.id.rvBasketList)
        // first throws if no attached row contains the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
        row.findViewById<View>(button).performClick()
        AppTestHost.settle(1500)
    }

    /**
     * Dialogs may be shown by the activity or from inside one of its fragments, so both managers
     * are searched; the first of type T is returned and none at all throws.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: OrderDetailsActivity): T =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().first()

    @Test
    fun theOrdersTabsShowTheSeededOrder() {
        val activity = openOrder()
        // The toolbar title shows the order id.
        assertEquals("305", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertTrue(showTab(activity, 0).containsAll(listOf("Omar Grocer", "Omar Mini Market", "WELCOME10", "Omar Staff")))
        assertTrue("SH-505" in showTab(activity, 1))
        assertTrue(showTab(activity, 2).containsAll(listOf("Water", "Orange juice", "Replace with similar")))
        assertTrue("305" in showTab(activity, 3))

        // The payment tab opens the order's invoice, downloaded as a PDF, in the viewer.
        activity.findViewById<View>(R.id.showCustomerInvoiceTxt).performClick()
        val viewer = AppTestHost.awaitStartedActivity()!!
        assertEquals(PdfViewerActivity::class.java.name, viewer.component?.className)
        // The file at PDF_FILE_PATH must start with the PDF header, proving a real PDF was
        // downloaded and saved.
        assertTrue(File(viewer.getStringExtra("PDF_FILE_PATH")!!).readText().startsWith("%PDF"))
        // The viewer built from that intent shows the invoice's one page, rendered with its text.
        val pdf = Robolectric.buildActivity(PdfViewerActivity::class.java, viewer).setup().get()
        val pages = pdf.findViewById<ViewGroup>(R.id.pdfView).getChildAt(0) as ViewGroup
        assertEquals(1, pages.childCount)
        val page = ((pages.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        // Copies the page bitmap into a pixel array; any non-white pixel shows something was drawn
        // on the page.
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        assertTrue(pixels.any { it != Color.WHITE })
    }

    @Test
    fun aQuantityChangeNeedsAReasonAndIsKept() {
        val activity = openOrder()
        // The total and the first basket product's ordered quantity are read before the edit to
        // compare with the reloaded order.
        val before = activity.orderDetails!!.payment!!.calc_grand_total
        val ordered = activity.orderDetails!!.basket!!.items!![0].items!![0].data!![0].ordered_quantity!!
        tapOnProduct(activity, "Water", R.id.editImageBtn)
        val sheet = dialog<EditProductQuantityDialog>(activity).requireView()

        sheet.findViewById<View>(R.id.increaseQuantityItem).performClick()
        // No reason picked: the change can't be confirmed.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnChangeQuantity).visibility)
        val reasons = sheet.findViewById<RecyclerView>(R.id.rvReasons)
        // The adapter count doesn't need layout, but RecyclerView creates its rows only when laid
        // out, so the list is measured and laid out at 800 by 800 before the first row is clicked.
        assertEquals(2, reasons.adapter!!.itemCount)
        reasons.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        reasons.layout(0, 0, 800, 800)
        reasons.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btnChangeQuantity).visibility)
        sheet.findViewById<View>(R.id.btnChangeQuantity).performClick()
        AppTestHost.settle(2500)

        // The screen reloads the order: one more water at 10.0 each.
        val water = activity.orderDetails!!.basket!!.items!![0].items!![0].data!![0]
        assertEquals(ordered + 1, water.ordered_quantity)
        // Doubles are compared within 0.001 so rounding in the total does not fail the check.
        assertEquals(before + 10.0, activity.orderDetails!!.payment!!.calc_grand_total, 0.001)
    }

    /** With the recalculation flag on, a quantity change first shows the order's totals before and after; confirmed, it is kept. */
    @Test
    fun withRecalculationOnAQuantityChangeIsConfirmedAgainstTheNewTotals() {
        System.setProperty(RECALCULATE_FLAG, "true")
        try {
            val activity = openOrder()
            // A lambda rereads orderDetails on every call, so after a reload it sees the new order
            // object and not the old row.
            val juice = { activity.orderDetails!!.basket!!.items!![0].items!![0].data!!.first { it.title == "Orange juice" } }
            val ordered = juice().ordered_quantity!!
            tapOnProduct(activity, "Orange juice", R.id.editImageBtn)
            val sheet = dialog<EditProductQuantityDialog>(activity).requireView()
            sheet.findViewById<View>(R.id.increaseQuantityItem).performClick()
            val reasons = sheet.findViewById<RecyclerView>(R.id.rvReasons)
            reasons.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            reasons.layout(0, 0, 800, 800)
            reasons.getChildAt(0).performClick()
            sheet.findViewById<View>(R.id.btnChangeQuantity).performClick()
            AppTestHost.settle(2500)

            // Nothing is changed until the new totals are confirmed: one more juice at 7.5.
            val confirm = dialog<ProductUpdateConfirmDialog>(activity).requireView()
            assertEquals(ordered, juice().ordered_quantity)
            val before = confirm.findViewById<TextView>(R.id.tvOrderValueBeforeEdit).text.toString()
            val after = confirm.findViewById<TextView>(R.id.tvOrderValueAfterEdit).text.toString()
            // Takes the first run of digits and dots in a label, so "Total 120.00" reads as 120.0,
            // and the after-total must be the before-total plus 7.5.
            val amount = { text: String -> Regex("[0-9.]+").find(text)!!.value.toDouble() }
            assertEquals(amount(before) + 7.5, amount(after), 0.001)
            confirm.findViewById<View>(R.id.btnConfirmChange).performClick()
            AppTestHost.settle(2500)
            // The quantity changes only after the confirm button and the reload.
            assertEquals(ordered + 1, juice().ordered_quantity)
        } finally {
            System.clearProperty(RECALCULATE_FLAG)
        }
    }

    @Test
    fun aCostChangeRequestWithAPhotoReachesTheBackend() {
        val activity = openOrder()
        tapOnProduct(activity, "Orange juice", R.id.priceUpdateBtn)
        val request = dialog<CostUpdateRequestDialog>(activity)
        request.requireView().findViewById<View>(R.id.selectImgTxt).performClick()
        AppTestHost.settle(500)
        // The picker answers with the picked image (a resource: Robolectric's ImageView can't decode files).
        val photo = Uri.parse("android.resource://${activity.packageName}/drawable/ic_user_placeholder")
        // Setting the fragment result on the dialog's child manager under the picker's key stands
        // for the image picker returning the photo URI.
        request.childFragmentManager.setFragmentResult("PICK_IMAGE_REQUEST_KEY", bundleOf("IMAGE_URI_KEY" to photo))
        AppTestHost.settle(300)
        // With a photo and no cost yet the request can't be sent.
        assertFalse(request.requireView().findViewById<View>(R.id.btnChangeCost).isEnabled)
        // A cost that is no number yet leaves it off.
        request.requireView().findViewById<EditText>(R.id.newCostET).setText(".")
        assertFalse(request.requireView().findViewById<View>(R.id.btnChangeCost).isEnabled)
        request.requireView().findViewById<EditText>(R.id.newCostET).setText("8.5")
        request.requireView().findViewById<View>(R.id.btnChangeCost).performClick()
        AppTestHost.settle(3000)

        // Takes the last request sent to the price-update table and checks its SKU, the new cost
        // as typed, and that its attachment URL is one the backend stored as uploaded.
        val sent = AppTestHost.backend.changeRequests().last { it["table"].asString == "Price update requests" }
        val fields = sent.getAsJsonObject("fields")
        assertEquals("JUICE-1L", fields["SKU"].asString)
        assertEquals("8.5", fields["NewCost"].asString)
        assertNotNull(AppTestHost.backend.uploaded(fields.getAsJsonArray("Attachment")[0].asJsonObject["url"].asString))
        // The admin's cost, decimals and all, is changed at once: the dialog closes on that success.
        assertFalse(request.isAdded)
    }

    private companion object {
        /**
         * Read as a system property; each test sets it inside try and clears it in finally, so a
         * failure doesn't leave recalculation on for later tests.
         */
        const val RECALCULATE_FLAG = "launchdarkly.flag.enable-recalculate-order-on-order-updates"
    }
}
