package skipping

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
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
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** J11: the skip sheet lists the backend's reasons; the skip is refused until one is picked (the view model checks it). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SkipOrderTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun skippingWithoutAReasonIsRefused() {
        AppTestHost.backend
        val home = Robolectric.buildActivity(DriverHomeActivity::class.java, AppTestHost.logIn("0500000002")).setup().get()
        loadKoinModules(DriverOrderDetailsModule.module())
        var skipped = false
        val sheet = SkipReasonsBottomSheet.newInstance(Gson().fromJson("{\"id\": 5001}", OrderDetails::class.java)) { skipped = true }
        sheet.show(home.supportFragmentManager, null)
        AppTestHost.settle(2000)

        val view = sheet.requireView()
        val reasons = view.findViewById<RecyclerView>(R.id.rvSkippingReasons)
        assertEquals(2, reasons.adapter!!.itemCount)
        val skip = view.findViewById<android.view.View>(R.id.btnSkip)
        skip.performClick()
        AppTestHost.settle(300)
        assertEquals(home.getString(R.string.pleaseSelectReason), ShadowToast.getTextOfLatestToast())
        assertFalse(skipped)

        reasons.findViewHolderForAdapterPosition(1)!!.itemView.let { it as RadioButton }.performClick()
        assertEquals("Shop closed", sheet.viewModel.selectedReason?.title)
    }
}
