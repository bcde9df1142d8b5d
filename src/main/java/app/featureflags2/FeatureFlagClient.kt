package app.featureflags2

import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import org.koin.core.context.GlobalContext

/**
 * Thin wrapper around [LDClient] for reading feature flags.
 */
class FeatureFlagClient(private val ldClient: LDClient) {

    /** Returns the boolean value of [flag], or [default] if the flag is unavailable. */
    fun getBooleanFlag(flag: String, default: Boolean = true): Boolean {
        // Unknown or unavailable flags default to true, so a caller relying on the default treats
        // the feature as enabled.
        return ldClient.boolVariation(flag, default)
    }

    /**
     * Forwards the current language to LaunchDarkly so the
     * `lang` context attribute is refreshed.
     */
    fun setLanguage(language: String) {
        val manager: LaunchDarklyManager = GlobalContext.get().get()
        // identify rebuilds the context from the stored profile, so only the language comes from
        // the caller.
        manager.identify(language)
    }

    fun getStringFlag(flag: String, fallback: String): String {
        // A null result from the lookup returns fallback.
        return ldClient.jsonValueVariation(flag, LDValue.parse(fallback))?.toJsonString() ?: fallback
    }

    fun getStringFlagOrFallback(flag: String, fallback: String): String {
        return ldClient.stringVariation(flag, fallback) ?: fallback
    }

    companion object
}
