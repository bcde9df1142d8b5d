// Stand-in for the akexorcist Localization library's activity delegate and its locale-changed listener
// (com.akexorcist:localization, not served by the registry), which app.locale.LocalizedActivity was written
// against. The language is the one ApplicationLocaleDelegate keeps, so the application and its activities agree.
package app.localization

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import java.util.Locale

interface LocaleAware {
    fun onBeforeLocaleChanged()
    fun onAfterLocaleChanged()
}

class LocaleDelegate(private val activity: Activity) {
    private val listeners = ArrayList<LocaleAware>()
    private var currentLocale: Locale? = null
    private var localeChanged = false

    fun addOnLocaleChangedListener(listener: LocaleAware) {
        listeners.add(listener)
    }

    fun onCreate() {
        currentLocale = storedLocale(activity)
        if (activity.intent?.getBooleanExtra(KEY_LOCALE_CHANGED, false) == true) {
            localeChanged = true
            activity.intent.removeExtra(KEY_LOCALE_CHANGED)
        }
    }

    /** Back from the back stack: a language changed meanwhile recreates this screen. */
    fun onResume(context: Context) {
        Handler(Looper.getMainLooper()).post {
            val stored = storedLocale(context)
            if (stored != null && stored != currentLocale) {
                localeChanged = true
                notifyLanguageChanged()
            }
            if (localeChanged) {
                listeners.forEach { it.onAfterLocaleChanged() }
                localeChanged = false
            }
        }
    }

    fun setLanguage(context: Context, language: String) {
        val locale = Locale(language)
        if (storedLocale(context) != locale) {
            context.getSharedPreferences(ApplicationLocaleDelegate.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ApplicationLocaleDelegate.KEY_LANGUAGE, locale.toLanguageTag()).commit()
            Locale.setDefault(locale)
            notifyLanguageChanged()
        }
    }

    /** The configuration of the base context in the stored language, for applyOverrideConfiguration. */
    fun updateConfigurationLocale(context: Context): Configuration {
        val configuration = Configuration(context.resources.configuration)
        storedLocale(context)?.let {
            configuration.setLocale(it)
            configuration.setLayoutDirection(it)
        }
        return configuration
    }

    // The override configuration (updateConfigurationLocale) already gives the activity's resources the
    // language, and LocalizedApplication keeps the application context in it.
    fun getLocalizedContext(context: Context): Context = context

    fun getLocalizedResources(resources: Resources): Resources = resources

    private fun notifyLanguageChanged() {
        listeners.forEach { it.onBeforeLocaleChanged() }
        activity.intent?.putExtra(KEY_LOCALE_CHANGED, true)
        activity.recreate()
    }

    private fun storedLocale(context: Context): Locale? =
        context.getSharedPreferences(ApplicationLocaleDelegate.PREFS, Context.MODE_PRIVATE)
            .getString(ApplicationLocaleDelegate.KEY_LANGUAGE, null)?.let { Locale.forLanguageTag(it) }

    companion object {
        private const val KEY_LOCALE_CHANGED = "activity_locale_changed"
    }
}
