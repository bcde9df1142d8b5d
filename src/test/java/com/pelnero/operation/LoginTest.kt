package com.pelnero.operation

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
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

    private fun requestCode(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        login.findViewById<CheckBox>(R.id.termsConditionCB).isChecked = true
        AppTestHost.settle(1500)
        assertTrue(login.findViewById<View>(R.id.verifyCodeET).isShown)
        return login
    }

    @Test
    fun theIssuedCodeOpensTheStaffHome() {
        val login = requestCode()
        login.findViewById<EditText>(R.id.verifyCodeET).setText(AppTestHost.backend.loginCode(phone))

        val next = AppTestHost.awaitStartedActivity()
        assertEquals(AdminHomeActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val login = requestCode()
        val issued = AppTestHost.backend.loginCode(phone)
        val wrong = if (issued == "00000") "11111" else "00000"
        login.findViewById<EditText>(R.id.verifyCodeET).setText(wrong)

        assertNull(AppTestHost.awaitStartedActivity(3000))
        val error = login.findViewById<TextView>(R.id.tvVerificationCodeError)
        assertTrue(error.isShown && error.text.isNotBlank())
    }
}
