/*
 * Base activity that routes its configuration, contexts and resources through a lazily created
 * LocaleDelegate and registers itself with it as a LocaleAware listener. The delegate's
 * configuration is applied at attach time, onCreate and onResume forward to it, and setAppLanguage
 * hands it a new language.
 */
package app.locale

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.localization.LocaleAware
import app.localization.LocaleDelegate

abstract class LocalizedActivity : AppCompatActivity(), LocaleAware {
    private val localeDelegate: LocaleDelegate by lazy { LocaleDelegate(this) }

    /**
     * Empty hook that subclasses may override to react after the delegate changes the locale.
     */
    override fun onAfterLocaleChanged() {
        // Do nothing by default
    }

    override fun onBeforeLocaleChanged() {
        // Do nothing by default
    }

    fun setAppLanguage(language: String) {
        localeDelegate.setLanguage(this, language)
    }

    /**
     * The override configuration must be applied before super.attachBaseContext, because
     * ContextThemeWrapper throws if it is applied after its resources exist.
     */
    override fun attachBaseContext(newBase: Context) {
        applyOverrideConfiguration(localeDelegate.updateConfigurationLocale(newBase))
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        localeDelegate.addOnLocaleChangedListener(this)
        localeDelegate.onCreate()

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResume(this)
    }

    /**
     * Each of these getters returns the delegate's localized version of the value.
     */
    override fun getApplicationContext(): Context = localeDelegate.getLocalizedContext(super.getApplicationContext())

    override fun getBaseContext(): Context = localeDelegate.getLocalizedContext(super.getBaseContext())

    override fun getResources(): Resources = localeDelegate.getLocalizedResources(super.getResources())
}
