/*
 * Opens the staff home on its settings tab, follows the profile row to the profile details screen
 * and confirms the logout dialog, expecting the log-in screen next. AppTestHost.home logs in and
 * builds the home; each later screen is built by hand from the intent the previous one started,
 * and settle runs the paused main looper between steps.
 */
package com.pelnero.operation

import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.login.LoginActivity
import com.pelnero.operation.ui.profile.ProfileDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The staff home's profile tab leads to the logout. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeProfileTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun loggingOutFromTheHomesProfileTabReturnsToLogIn() {
        // R.id.settings_view is passed so the home shows the tab that holds
        // profile_details_layout.
        val home = AppTestHost.home(AdminHomeActivity::class.java, "0500000001", 1000, R.id.settings_view)

        home.findViewById<View>(R.id.profile_details_layout).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ProfileDetailsActivity::class.java.name, started.component?.className)
        val profile = Robolectric.buildActivity(ProfileDetailsActivity::class.java, started).setup().get()
        AppTestHost.settle(500)
        profile.findViewById<View>(R.id.logoutLayout).performClick()
        // The logout dialog is looked up by its tag after settling, so its view exists when the
        // confirm button is found.
        AppTestHost.settle(300)
        (profile.supportFragmentManager.findFragmentByTag("LogoutDialog") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.confirmButton).performClick()

        // awaitStartedActivity is used instead of the shadow's queue so a start that follows the
        // confirm click's work is still caught.
        assertEquals(LoginActivity::class.java.name, AppTestHost.awaitStartedActivity()?.component?.className)
    }
}
