/*
 * One Robolectric test of the driver home's wallet tab. AppTestHost logs a driver in, opens
 * DriverHomeActivity on the wallet tab and gives it 3000 ms to load. The test checks the balance
 * and the returns message, clicks the wallet card, then checks the intent the click asks for,
 * including the balance parcelled into its extras.
 */
package gallarel

import android.widget.TextView
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.driverhome.presentation.ui.DriverHomeActivity
import com.pelnero.fenviNia.presentation.ui.activity.DriverMoneyWalletActivity
import com.pelnero.operation.AppTestHost
import com.pelnero.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The driver home's wallet tab shows the wallet and inventory cards; the wallet card opens the wallet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletTabTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theWalletTabShowsTheBalanceAndOpensTheWallet() {
        val home = AppTestHost.home(DriverHomeActivity::class.java, "0500000051", tab = R.id.navWallet, tabMillis = 3000)
        assertTrue(home.findViewById<TextView>(R.id.txtBalance).text.contains("75.25"))
        assertEquals("1 products to return", home.findViewById<TextView>(R.id.txtReturnsMessage).text.toString())

        home.findViewById<android.view.View>(R.id.walletCard).performClick()
        // The click only asks for an activity; here the test reads that intent rather than a
        // screen started from it.
        val wallet = AppTestHost.awaitStartedActivity()!!
        assertEquals(DriverMoneyWalletActivity::class.java.name, wallet.component?.className)
        // The balance travels as a DriverWalletBalance under "balance_model" and must equal the
        // tab's 75.25 within 0.001.
        assertEquals(75.25, wallet.getParcelableExtra<DriverWalletBalance>("balance_model")!!.currentBalance!!, 0.001)
    }
}
