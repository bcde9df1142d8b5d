package com.pelnero.operation

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import app.preferences2.PreferencesStore
import com.google.gson.JsonParser
import com.pelnero.operation.ui.splash.SplashActivity
import driver.wallet.WalletBalanceFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Issue 3: the splash checks a logged-in driver's profile as the backend returns it. */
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

    @Test
    fun aDriverFrozenSinceLoggingInIsStoppedAtTheFreezeSheet() {
        val profile = logInAnswer("0500000006")
        // The session a log-in left before the freeze: the token and the profile as it was then.
        profile.remove("is_frozen")
        GlobalContext.get().get<PreferencesStore>().apply {
            putString("KEY_USER_ACCESS_TOKEN", profile.get("token").asString)
            putString("KEY_USER_PROFILE", profile.toString())
            putString("USER_ROLES", "RoleDriver")
        }
        val app = RuntimeEnvironment.getApplication()
        // A driver's screens go on with location on and its permissions granted.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )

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
}
