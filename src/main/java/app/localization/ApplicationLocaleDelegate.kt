package app.localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the application in the app's language: the one stored in preferences, or on first start
 * the default that the application gives. The same Context comes back, with its resources set to
 * that language, so the application context stays the Application.
 */
class ApplicationLocaleDelegate {

    fun setDefaultLanguage(context: Context, locale: Locale) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.contains(KEY_LANGUAGE)) {
            prefs.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
        }
    }

    fun attachBaseContext(context: Context): Context = applyLanguage(context)

    fun getApplicationContext(applicationContext: Context): Context = applyLanguage(applicationContext)

    fun onConfigurationChanged(context: Context) {
        applyLanguage(context)
    }

    @Suppress("DEPRECATION")
    private fun applyLanguage(context: Context): Context {
        val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
            ?: return context
        val locale = Locale.forLanguageTag(tag)
        val configuration = Configuration(context.resources.configuration)
        if (configuration.locales.get(0) != locale) {
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }
        return context
    }

    companion object {
        const val PREFS = "app.localization"
        const val KEY_LANGUAGE = "language"
    }
}
