/*
 * Base application that takes its locale from the abstract locale property. It passes the base
 * context, application context and configuration changes through an ApplicationLocaleDelegate. The
 * default language is set on the delegate before the context the delegate returns is attached.
 */
package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import app.localization.ApplicationLocaleDelegate

abstract class LocalizedApplication : Application() {
    private val localeDelegate = ApplicationLocaleDelegate()

    abstract val locale: Locale

    override fun getApplicationContext(): Context =
        localeDelegate.getApplicationContext(super.getApplicationContext())

    override fun attachBaseContext(base: Context) {
        localeDelegate.setDefaultLanguage(base, locale)
        super.attachBaseContext(localeDelegate.attachBaseContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeDelegate.onConfigurationChanged(this)
    }
}
