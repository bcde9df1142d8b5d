package com.pelnero.operation

import android.widget.EditText
import android.widget.TextView
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** J2: log in with a phone number and the code the backend issued; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {
    private val phone = "0500000001"

    @Before
    fun setUp() {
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
    fun aWrongCodeIsRefused() {
        val login = AppTestHost.requestCode(phone)
        val issued = AppTestHost.backend.loginCode(phone)
        val wrong = if (issued == "00000") "11111" else "00000"
        login.findViewById<EditText>(R.id.verifyCodeET).setText(wrong)

        assertNull(AppTestHost.awaitStartedActivity(3000))
        val error = login.findViewById<TextView>(R.id.tvVerificationCodeError)
        assertTrue(error.isShown && error.text.isNotBlank())
    }
}
