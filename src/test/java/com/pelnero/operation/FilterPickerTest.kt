/*
 * Drives the staff home through its view-by dialog and filter sheet into the branch picker, then
 * checks that a picked branch narrows the home's list and that the picker's search keeps a ticked
 * row ticked. openBranchPicker builds the home from the intent logIn returns, switches it to the
 * order view, opens the filter sheet and builds the picker from the intent the sheet started for a
 * result. The tests then read and tap the picker's rows through rows and tapRow. The shared
 * DordeRoClient from Koin and ListTypePrefs carry state across steps, and tearDown puts both back.
 */
package com.pelnero.operation

import com.pelnero.operation.AppTestHost.shownTexts as texts
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.ListTypePrefs
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.home.filter.selectBranchFilter.SelectBranchFilterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The filter sheet's branch picker narrows the staff home's list; its search keeps the chosen rows ticked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FilterPickerTest {

    /**
     * The client is fetched from Koin, so the list type and shipment filters are reset before
     * stopKoin; otherwise the order view or a chosen branch could carry into the next test.
     */
    @After
    fun tearDown() {
        ListTypePrefs.setListType(1)
        GlobalContext.get().get<DordeRoClient>().clearShipmentFilters()
        stopKoin()
    }

    /** The picker's rows as title to ticked. */
    private fun rows(picker: Activity): Map<String, Boolean> {
        // Only the RecyclerView's attached children are read, so rows outside the laid-out area
        // would be missing. associate keeps one entry per title, the last row winning if two share
        // a title.
        val list = picker.findViewById<RecyclerView>(R.id.rvFilters)
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.selectItemTitleTxt).text.toString() to it.findViewById<CheckBox>(R.id.selectCB).isChecked
        }
    }

    /**
     * first throws NoSuchElementException when no attached row shows the title, which fails the
     * test at the tap.
     */
    private fun tapRow(picker: Activity, title: String) {
        val list = picker.findViewById<RecyclerView>(R.id.rvFilters)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.selectItemTitleTxt).text == title }.performClick()
    }

    /**
     * Logs the staff user in on 2 March 2025, views the home by orders, opens the filter sheet and
     * taps its branches row: the home and the branch picker it started.
     */
    private fun openBranchPicker(): Pair<AdminHomeActivity, SelectBranchFilterActivity> {
        AppTestHost.backend
        val homeIntent = AppTestHost.logIn("0500000001")!!
        val data = GlobalContext.get().get<DordeRoClient>()
        // The selected day and cleared filters are set on the shared client before the home is
        // built, so its first load uses them.
        data.setSelectedDate(DateOnly.parse("2025-03-02")!!)
        data.clearShipmentFilters()
        val home = Robolectric.buildActivity(AdminHomeActivity::class.java, homeIntent).setup().get()
        AppTestHost.settle(2000)
        home.findViewById<View>(R.id.secondText).performClick()
        AppTestHost.settle(500)
        // At this point the view-by dialog is the only DialogFragment, so first() picks it.
        val viewBy = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!.window!!.decorView
        viewBy.findViewById<View>(R.id.orderRadioBtn).performClick()
        viewBy.findViewById<View>(R.id.btnConfirm).performClick()
        AppTestHost.settle(3000)
        home.findViewById<View>(R.id.fab).performClick()
        AppTestHost.settle(500)
        // last() takes the newest DialogFragment, the filter sheet, in case the view-by dialog is
        // still in the manager's list.
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView
        sheet.findViewById<View>(R.id.branchesFilterLayout).performClick()
        // peek leaves the intent queued, so pickingABranchNarrowsTheHomesList can take the same
        // entry again with nextStartedActivityForResult to route the picker's result back.
        val started = shadowOf(home).peekNextStartedActivityForResult()!!
        assertEquals(SelectBranchFilterActivity::class.java.name, started.intent.component?.className)
        // Robolectric only records started activities, so the picker is built by hand from the
        // recorded intent.
        val picker = Robolectric.buildActivity(SelectBranchFilterActivity::class.java, started.intent).setup().get()
        AppTestHost.settle(1500)
        return home to picker
    }

    @Test
    fun pickingABranchNarrowsTheHomesList() {
        val (home, picker) = openBranchPicker()
        // Both rows start unticked because the filters were cleared before the home was built.
        assertEquals(mapOf("Central" to false, "North" to false), rows(picker))
        tapRow(picker, "North")
        picker.findViewById<View>(R.id.btnDoneEdit).performClick()
        assertTrue(picker.isFinishing)
        val started = shadowOf(home).nextStartedActivityForResult
        // receiveResult hands the picker's result code and intent to the home as the answer to the
        // request that started it, which is how the chosen branch reaches the home.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppTestHost.settle(3000)
        val shown = texts(home.window.decorView)
        // 304's shipment is in the North branch, 301's in Central.
        assertTrue(shown.toString(), "304" in shown)
        assertFalse(shown.toString(), "301" in shown)
    }

    @Test
    fun aSearchListsTheMatchesAndKeepsTheChosenBranchTicked() {
        val (_, picker) = openBranchPicker()
        tapRow(picker, "North")
        val search = picker.findViewById<EditText>(R.id.filterET)
        search.setText("cen")
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppTestHost.settle(1500)
        assertEquals(mapOf("Central" to false), rows(picker))
        search.setText("nor")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppTestHost.settle(1500)
        assertEquals(mapOf("North" to true), rows(picker))
    }
}
