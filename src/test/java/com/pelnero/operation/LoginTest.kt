/*
 * Drives log-in through AppTestHost: a right code leads to the staff home, a wrong code shows an
 * error and starts nothing, a blocked user gets a dialog. Logging out from the profile details
 * screen returns to log-in and leaves the shared DordeRoClient logged out. The backend issues the
 * codes, and Koin is stopped after each test.
 */
package com.pelnero.operation

import android.widget.EditText
import android.widget.TextView
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import org.junit.After
import android.view.View
import androidx.fragment.app.DialogFragment
import app.repository.DordeRoClient
import com.pelnero.operation.ui.login.LoginActivity
import com.pelnero.operation.ui.profile.ProfileDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Log in with a phone number and the code the backend issued; a wrong code and a blocked user are refused; log out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {
    private val phone = "0500000001"

    @Before
    fun setUp() {
        // The backend is read before each test so it is in place before logIn or requestCode send
        // anything to it.
        AppTestHost.backend
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theIssuedCodeOpensTheStaffHome() {
        val next = AppTestHost.logIn(phone)
        assertEquals(AdminHomeActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun aBlockedUserIsToldAndGoesNowhere() {
        // logIn gives null when no screen follows, and the latest dialog must carry the blocked
        // message in its header.
        assertNull(AppTestHost.logIn("0500000003"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            login(R.string.user_blocked),
            dialog.findViewById<TextView>(R.id.dialogHeaderTv).text.toString()
        )
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToLogIn() {
        AppTestHost.logIn(phone)
        // Built with no intent, the profile screen relies on the session the log-in stored.
        val profile = Robolectric.buildActivity(ProfileDetailsActivity::class.java).setup().get()
        AppTestHost.settle(500)
        profile.findViewById<View>(R.id.logoutLayout).performClick()
        AppTestHost.settle(300)
        val dialog = profile.supportFragmentManager.findFragmentByTag("LogoutDialog") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.confirmButton).performClick()

        val next = AppTestHost.awaitStartedActivity()
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        // The shared client reports no session after the logout, not only a screen change.
        assertFalse(GlobalContext.get().get<DordeRoClient>().isLoggedIn)
    }

    /**
     * Expected strings come from the app's resources, so they follow the test's locale.
     */
    private fun login(res: Int) = RuntimeEnvironment.getApplication().getString(res)

    @Test
    fun aWrongCodeIsRefused() {
        val login = AppTestHost.requestCode(phone)
        val issued = AppTestHost.backend.loginCode(phone)
        // Picks a code that can't match: an issued "00000" gives "11111", any other gives "00000".
        val wrong = if (issued == "00000") "11111" else "00000"
        // Only the code is typed, with no button tap, and then nothing may start within 3000 ms.
        login.findViewById<EditText>(R.id.verifyCodeET).setText(wrong)

        assertNull(AppTestHost.awaitStartedActivity(3000))
        val error = login.findViewById<TextView>(R.id.tvVerificationCodeError)
        // isShown also needs each parent visible, so the error must be really on screen with text
        // in it.
        assertTrue(error.isShown && error.text.isNotBlank())
    }
}
