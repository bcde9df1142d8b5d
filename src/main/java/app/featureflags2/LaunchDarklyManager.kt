package app.featureflags2

import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import config.AppEnvironment
import network.ServerEnvironment

class LaunchDarklyManager(
    private val context: Context,
    private val preferenceUtils: app.preferences2.PreferencesStore
) {

    /**
     * Builds and starts the LaunchDarkly client.
     */
    fun initClient(): LDClient {
        val mobileKey = resolveMobileKey()
        val config = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
            .mobileKey(mobileKey)
            .build()
        // The context comes from the profile stored at init time; later profile changes reach the
        // flags only through identify.
        val ldContext = buildContext(loadUser())
        // Waits up to 5 seconds for the initial flag values
        return LDClient.init(context.applicationContext as Application, config, ldContext, 5)
    }

    /**
     * Re-identifies the current user on LaunchDarkly with the given language code,
     * falling back to the device language if [languageCode] is null.
     */
    fun identify(languageCode: String?) {
        LDClient.get().identify(buildContext(loadUser(), languageCode))
    }

    /**
     * Selects the LaunchDarkly mobile key based on the persisted server environment
     * and the AppEnvironment flag (Staging vs Production build).
     */
    private fun resolveMobileKey(): String {
        // A persisted server choice wins; only when none is stored does the Staging or Production
        // build decide.
        val server = ServerEnvironment.instance.getCurrentServer(preferenceUtils)
            ?: if (AppEnvironment.instance.isStaging()) "STAGING" else "PRODUCTION"
        // TONIC shares the staging key, and any unrecognised server name falls through to the
        // production key.
        return when (server) {
            "STAGING",
            "TONIC" -> "YOUR_LAUNCHDARKLY_STAGING_MOBILE_KEY"

            else -> "YOUR_LAUNCHDARKLY_PRODUCTION_MOBILE_KEY"
        }
    }

    /**
     * Reads the user profile from the preferences synchronously.
     * Returns null if no user profile is stored.
     */
    private fun loadUser(): com.pelnero.datacore.data.model.User? {
        val json = preferenceUtils.getString("KEY_USER_PROFILE", "")
        // A missing or empty profile gives a null user, so every user attribute in the context is
        // null.
        if (json.isNullOrEmpty()) return null
        return com.google.gson.Gson().fromJson(json, com.pelnero.datacore.data.model.User::class.java)
    }

    private fun buildContext(
        user: com.pelnero.datacore.data.model.User?,
        languageCode: String? = null
    ): LDContext {
        // An explicit language code overrides the device locale. From API 24 the first configured
        // locale is used; older versions read the single deprecated locale.
        val lang = languageCode
            ?: if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                context.resources.configuration.locales.get(0).language
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale.language
            }

        return LDContext.builder(user?.id.toString())
            .set("name", user?.username)
            .set("email", user?.email)
            .set("city", user?.city?.name ?: "")
            .set("user_phone", user?.userPhone)
            .set("lang", lang)
            .set("app", "launchpad")
            .build()
    }

    companion object
}
