/*
 * Opens the search screen from the staff home's menu, searches a text and checks the result count,
 * then narrows the results to delivered shipments through the status sheet. Each screen is built
 * by hand from the recorded intent, and settle lets the paused main looper run the backend answers
 * before counts are read.
 */
package com.pelnero.operation

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.SettingsStore
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The staff home's search finds shipments by text, and its status sheet narrows them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeSearchTest {

    /**
     * SettingsStore's filter outlives the activities, so it is reset here before Koin stops to
     * keep the status chosen in the test out of later tests.
     */
    @After
    fun tearDown() {
        SettingsStore.setFilter("")
        stopKoin()
    }

    @Test
    fun theSearchFindsShipmentsAndItsStatusSheetNarrowsThem() {
        val home = AppTestHost.home(AdminHomeActivity::class.java, "0500000001", 1000)
        // clickMenuItem runs the home's menu handling for the search item; the started intent is
        // then read from the application's shadow.
        shadowOf(home).clickMenuItem(R.id.action_search)
        val searchIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, searchIntent.component?.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
        val box = search.findViewById<EditText>(R.id.filterET)
        box.setText("client")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppTestHost.settle(2000)
        val count = search.findViewById<TextView>(R.id.searchCountTxt)
        // The search for "client" matches four seeded shipments; the count text is compared
        // exactly.
        assertEquals("4 shipments", count.text.toString())

        search.findViewById<View>(R.id.filterByTxt).performClick()
        AppTestHost.settle(500)
        // single() fails if any other DialogFragment is open, so the status sheet must be the only
        // one.
        val sheet = search.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        sheetView.findViewById<View>(R.id.deliveredStatusRadioBtn).performClick()
        sheetView.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(2000)
        // The delivered filter leaves one of the four; the text keeps "shipments" unchanged for a
        // count of one.
        assertEquals("1 shipments", count.text.toString())
    }
}
