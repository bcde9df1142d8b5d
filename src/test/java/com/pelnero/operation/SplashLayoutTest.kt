/*
 * Inflates the splash binding against a plain Application, so the app's own startup doesn't run,
 * and checks each view's visibility straight from the layout.
 */
package com.pelnero.operation

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.binding2.SplashBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build's resources load on the host: the splash layout inflates through its binding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashLayoutTest {
    @Test
    fun splashLayoutBindsItsViews() {
        val context = RuntimeEnvironment.getApplication()
        // The inflater comes from the application context, so no activity is needed.
        val binding = SplashBinding.inflate(LayoutInflater.from(context))
        assertEquals(View.VISIBLE, binding.logo.visibility)
        assertEquals(View.GONE, binding.errorLogo.visibility)
    }
}
