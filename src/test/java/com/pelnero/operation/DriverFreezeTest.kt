package com.pelnero.operation

import android.os.Looper
import android.widget.TextView
import app.preferences2.PreferencesStore
import com.google.gson.JsonParser
import com.pelnero.operation.ui.splash.SplashActivity
import driver.wallet.WalletBalanceFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.pelnero.inventory_freeze.ui.activity.DriverReturnTasksActivity
import com.pelnero.inventory_freeze.ui.activity.InventoryFreezeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The splash checks a logged-in driver's profile as the backend returns it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DriverFreezeTest {

    @After
    fun tearDown() = stopKoin()

    /** The backend's log-in answer for the phone (the profile with its token). */
    private fun logInAnswer(phone: String) = with(AppTestHost.backend) {
        URL("http://127.0.0.1:${port()}/operation/users/login/?user_phone=$phone").readText()
        val post = URL("http://127.0.0.1:${port()}/operation/users/login/").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("user_phone=$phone&code=${loginCode(phone)}".toByteArray()) }
        JsonParser.parseString(post.inputStream.use { it.readBytes().decodeToString() }).asJsonObject
            .getAsJsonObject("result").getAsJsonObject("profile")
    }

    /** The session a log-in left before the freeze (the token and the profile as it was then), on a phone where a driver's screens go on. */
    private fun sessionBeforeFreeze(phone: String, field: String) {
        val profile = logInAnswer(phone)
        profile.remove(field)
        GlobalContext.get().get<PreferencesStore>().apply {
            putString("KEY_USER_ACCESS_TOKEN", profile.get("token").asString)
            putString("KEY_USER_PROFILE", profile.toString())
            putString("USER_ROLES", "RoleDriver")
        }
        // A driver's screens go on with location on and its permissions granted.
        AppTestHost.allowLocation()
    }

    @Test
    fun aDriverFrozenSinceLoggingInIsStoppedAtTheFreezeSheet() {
        sessionBeforeFreeze("0500000006", "is_frozen")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull("the splash went on", AppTestHost.awaitStartedActivity(6000))
        val sheet = splash.supportFragmentManager.findFragmentByTag("FinancialFreezeBottomDialog")
        assertTrue(sheet is WalletBalanceFragment)
        // The sheet asks the backend for the driver's balance and shows it.
        val balance = sheet!!.requireView().findViewById<TextView>(R.id.txtRemainingMoney)
        for (i in 0 until 50) {
            if (balance.text.contains("-250.50")) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(balance.text.toString(), balance.text.contains("-250.50"))
    }

    /** With the return-task blocking flag on, a driver put on return freeze lands on the freeze screen and reaches his return tasks. */
    @Test
    fun aDriverOnReturnFreezeLandsOnTheFreezeScreenAndReachesTheReturnTasks() {
        System.setProperty(BLOCKING_FLAG, "true")
        try {
            sessionBeforeFreeze("0500000052", "is_on_return_freeze")
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val freeze = AppTestHost.awaitStartedActivity(6000)!!
            assertEquals(InventoryFreezeActivity::class.java.name, freeze.component?.className)
            val screen = Robolectric.buildActivity(InventoryFreezeActivity::class.java, freeze).setup().get()
            AppTestHost.settle(500)
            // The Compose screen's root inside its ComposeView, whose nodes are what accessibility (and a finger) finds.
            val root = (screen.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .single { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Show returns" }
                .config[SemanticsActions.OnClick].action!!.invoke()
            val tasks = AppTestHost.awaitStartedActivity()!!
            assertEquals(DriverReturnTasksActivity::class.java.name, tasks.component?.className)
            val list = Robolectric.buildActivity(DriverReturnTasksActivity::class.java, tasks).setup().get()
            AppTestHost.settle(2000)
            assertTrue(AppTestHost.shownTexts(list.window.decorView).contains("Return held stock #5130"))
        } finally {
            System.clearProperty(BLOCKING_FLAG)
        }
    }

    /** With the blocking flag off (its default), a driver on return freeze goes on past the splash. */
    @Test
    fun withBlockingOffADriverOnReturnFreezeGoesOn() {
        sessionBeforeFreeze("0500000052", "is_on_return_freeze")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNotNull("the splash stopped", AppTestHost.awaitStartedActivity(6000))
    }

    private companion object {
        const val BLOCKING_FLAG = "launchdarkly.flag.enable-driver-account-blocking-with-return-task-controls"
    }
}
