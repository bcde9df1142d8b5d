/*
 * Switches the language from the staff home's settings tab and follows the restart: the home
 * starts the splash, the splash runs in Arabic and starts the home again, whose settings tab then
 * labels the language in Arabic. The language dialog is found through the ProfileFragment's child
 * fragments, and each screen after it is built by hand from the intent the previous one started.
 */
package com.pelnero.operation

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnero.adminHome.presentation.ui.AdminHomeActivity
import com.pelnero.operation.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.util.Locale

/** The profile tab's language change restarts the app in the chosen language. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LanguageChangeTest {
    /**
     * Captured when the test instance is made, before any switch, so tearDown can put the JVM
     * default locale back and later tests keep their starting language.
     */
    private val startLocale = Locale.getDefault()

    @After
    fun tearDown() {
        stopKoin()
        Locale.setDefault(startLocale)
    }

    @Test
    fun choosingArabicRestartsFromTheSplashInArabic() {
        val home = AppTestHost.home(AdminHomeActivity::class.java, "0500000001", 1000, R.id.settings_view)
        // The label starts with the English name, so the later Arabic label shows a real change.
        assertEquals(home.getString(R.string.label_en_lang), home.findViewById<TextView>(R.id.languageLabel).text.toString())

        home.findViewById<android.view.View>(R.id.languageLayout).performClick()
        AppTestHost.settle(300)
        // The language dialog is shown from ProfileFragment's child fragment manager, so it is
        // looked up there and not in the activity's manager.
        val profile = home.supportFragmentManager.findFragmentByTag("ProfileFragment")!!
        val dialog = (profile.childFragmentManager.findFragmentByTag("ChangeLanguageDialog") as DialogFragment).dialog!!
        // Each button names its language, so a user can tell which is which.
        val arabic = dialog.findViewById<android.widget.RadioButton>(R.id.arabicRadioBtn)
        assertEquals(home.getString(R.string.label_ar_lang), arabic.text.toString())
        assertEquals(home.getString(R.string.label_en_lang), dialog.findViewById<android.widget.RadioButton>(R.id.englishRadioBtn).text.toString())
        arabic.performClick()
        dialog.findViewById<android.view.View>(R.id.btnConfirm).performClick()

        // Confirming starts the splash from the home itself, read here from the home's shadow.
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        // The splash's own resources carry the chosen locale, checked by the first locale's
        // language code.
        assertEquals("ar", splash.resources.configuration.locales.get(0).language)
        // The splash goes on to the home, built from the awaited intent; its bottom bar is
        // switched to the settings tab by hand before the label is read.
        val again = Robolectric.buildActivity(AdminHomeActivity::class.java, AppTestHost.awaitStartedActivity()).setup().get()
        AppTestHost.settle(1000)
        again.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.settings_view
        AppTestHost.settle(500)
        assertEquals(again.getString(R.string.label_ar_lang), again.findViewById<TextView>(R.id.languageLabel).text.toString())
    }
}
