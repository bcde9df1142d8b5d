package skipping

import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.zenlero.SkipWarningDialog
import app.zenlero.ZenleRoDialog
import com.google.gson.Gson
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import driverorderdetails.DriverOrderDetailsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * J11: the order's help sheet (the router's SkipPrompt) leads through the skip warning to the skip
 * reasons from the backend; the skip is refused until a reason is picked (the view model checks it).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SkipOrderTest {

    @After
    fun tearDown() = stopKoin()

    private inline fun <reified T : DialogFragment> DriverHomeActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun skippingWithoutAReasonIsRefused() {
        AppTestHost.backend
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn("0500000002")).setup().get()
        loadKoinModules(DriverOrderDetailsModule.module())
        var skipped = false
        val details = Gson().fromJson("{\"id\": 5001}", OrderDetails::class.java)
        GlobalContext.get().get<AppNavigator>().openDialog(home, DeliveryAction.SkipPrompt(true, details) { skipped = true })
        AppTestHost.settle(500)
        home.sheet<ZenleRoDialog>().requireView().findViewById<View>(R.id.layoutSkipOrder).performClick()
        AppTestHost.settle(500)
        home.sheet<SkipWarningDialog>().requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppTestHost.settle(2000)

        val sheet = home.sheet<SkipReasonsBottomSheet>()
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.rvSkippingReasons)
        assertEquals(2, reasons.adapter!!.itemCount)
        sheet.requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppTestHost.settle(300)
        assertEquals(home.getString(R.string.pleaseSelectReason), ShadowToast.getTextOfLatestToast())
        assertFalse(skipped)

        (reasons.findViewHolderForAdapterPosition(1)!!.itemView as RadioButton).performClick()
        assertEquals("Shop closed", sheet.viewModel.selectedReason?.title)
    }
}
