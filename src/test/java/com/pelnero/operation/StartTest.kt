/*
 * Builds SplashActivity under the manifest's application and checks which activity it starts next.
 * That is the login screen with no user logged in, and the staff home once a staff number has
 * logged in. Backend is read before each test and Koin is stopped after it.
 */
package com.pelnero.operation

import android.view.View
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.login.LoginActivity
import com.pelnero.operation.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The app starts from its manifest; the splash sends a new user to log in and a logged-in user home. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {
    @Before
    fun setUp() {
        AppTestHost.backend
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun splashShowsAndSendsNewUserToLogIn() {
        // Unlike SplashLayoutTest, this run uses the manifest's application class.
        assertTrue(RuntimeEnvironment.getApplication() is SaryOpApp)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.logo).visibility)

        // The result may be null; the ?. chain then lets assertEquals fail on null instead of
        // throwing.
        val next = AppTestHost.awaitStartedActivity()
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun splashSendsALoggedInStaffUserToTheStaffHome() {
        AppTestHost.logIn("0500000001")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = AppTestHost.awaitStartedActivity()
        assertEquals(AdminHomeActivity::class.java.name, next?.component?.className)
    }
}
