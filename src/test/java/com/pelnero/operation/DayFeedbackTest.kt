package com.pelnero.operation

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import valrilix.FeedbackDialog
import valrilix.FeedbackOptionsDialog

/** The driver home asks the driver of 0500000015 to rate the day; the rating, tags and comment reach the backend. */
@RunWith(RobolectricTestRunner::class)
// Rating the day ends today's asking, so the check before any rating runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LooperMode(LooperMode.Mode.PAUSED)
class DayFeedbackTest {
    private val phone = "0500000015"

    @After
    fun tearDown() = stopKoin()

    /** The driver's home, kept in hand so that the driver can leave it. */
    private fun openHome(): ActivityController<DriverHomeActivity> = AppTestHost.homeScreen(DriverHomeActivity::class.java, phone)

    private inline fun <reified T : DialogFragment> FragmentActivity.sheet(): View =
        supportFragmentManager.fragments.filterIsInstance<T>().single().dialog!!.window!!.decorView

    private fun View.row(list: Int, position: Int): View {
        val rows = findViewById<RecyclerView>(list)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theRatingTagsAndCommentChosenAreSent() {
        val screen = openHome()
        val home = screen.get()
        // Options come highest score first: Great, Fine, Hard.
        val options = home.sheet<FeedbackOptionsDialog>()
        options.row(R.id.rvFeedbackOptions, 2).performClick()
        options.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(1500)

        val comment = home.sheet<FeedbackDialog>()
        comment.row(R.id.rvTags, 0).performClick()
        comment.row(R.id.rvTags, 2).performClick()
        comment.findViewById<EditText>(R.id.etFeedbackComment).setText("Two wrong pins")
        comment.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(1500)

        val entry = AppTestHost.backend.feedbackEntries(phone).single { !it.has("order_id") }
        assertEquals(8512, entry.getAsJsonArray("choices")[0].asJsonObject.get("choice_id").asInt)
        assertEquals(listOf(8531, 8533), entry.getAsJsonArray("tags").map { it.asInt })
        assertEquals("Two wrong pins", entry.get("comment").asString)
        assertTrue(home.supportFragmentManager.fragments.none { it is FeedbackDialog })
        // The driver leaves the home while the sent notice is still up; its timer then has no screen to close.
        screen.pause().stop().destroy()
        AppTestHost.settle(2000)
    }

    @Test
    fun nothingIsSentBeforeAnOptionIsChosen() {
        val home = openHome().get()
        val confirm = home.sheet<FeedbackOptionsDialog>().findViewById<View>(R.id.btnConfirm)
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        AppTestHost.settle(500)
        assertTrue(AppTestHost.backend.feedbackEntries(phone).none { !it.has("order_id") })
    }
}
