/*
 * Opens the feedback dialog for order 8500 on a driver home, answers its questionnaire by clicking
 * rows of nested RecyclerViews, and checks what the backend records. The `row` extension measures
 * and lays out a list first so that its view holders exist before lookup. The order of steps
 * matters. A first confirm with a negative answer must reveal the notes area and record nothing
 * carrying an order id. Only the second confirm, after the note is typed, yields exactly one entry
 * and runs the dialog's close callback.
 */
package com.pelnero.operation

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.time4.DateOnly
import app.ui.feedback.FeedbackDialog
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A delivered order's questionnaire; a negative answer asks for a note before anything is sent. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderFeedbackTest {
    /**
     * Ends the global Koin context the test used, so GlobalContext lookups in a later test reach
     * none of this test's objects.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Only rows laid out inside 1080 by at most 1920 pixels get bound. An unbound position makes
     * findViewHolderForAdapterPosition return null, and the !! throws there instead of scrolling.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aNegativeAnswerIsSentWithTheNoteItAskedFor() {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000015", 1000)
        var closed = false
        // Order 8500 is the id the recorded entry must carry. The callback sets `closed`, which
        // must be true once feedback is sent.
        GlobalContext.get().get<AppNavigator>().openDialog(home, DeliveryAction.DatePicker2(8500, DateOnly(), { closed = true }), null)
        AppTestHost.settle(1500)

        // single() fails on zero or several FeedbackDialog fragments. The views are looked up in
        // the dialog's own window, not the activity's.
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<FeedbackDialog>().single().dialog!!.window!!.decorView
        val questions = sheet.findViewById<RecyclerView>(R.id.rvFeedbackQs)
        questions.row(0).findViewById<RecyclerView>(R.id.rvAnswers).row(1).performClick() // customer not there
        questions.row(1).findViewById<RecyclerView>(R.id.rvAnswers).row(0).performClick()
        // The negative answer alone leaves the notes area hidden. Only the confirm below reveals
        // it.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.clNotes).visibility)
        sheet.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(700)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.clNotes).visibility)
        // The first confirm sent nothing with an order_id, even though both questions were
        // answered.
        assertTrue(AppTestHost.backend.feedbackEntries("0500000015").none { it.has("order_id") })

        sheet.findViewById<EditText>(R.id.etFeedbackComment).setText("Nobody answered the door")
        sheet.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(1500)

        val entry = AppTestHost.backend.feedbackEntries("0500000015").single { it.has("order_id") }
        assertEquals(8500, entry.get("order_id").asInt)
        // Sorted so that the order in which choices were sent doesn't matter. Both answered rows'
        // choices must appear.
        assertEquals(listOf(8562, 8563), entry.getAsJsonArray("choices").map { it.asJsonObject.get("choice_id").asInt }.sorted())
        assertEquals("Nobody answered the door", entry.get("comment").asString)
        assertTrue(closed)
    }
}
