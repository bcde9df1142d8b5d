/*
 * Keeps the keyword sanitization switch and the keyword set in preferences through delegated
 * properties. Each is read and written under its own key and falls back to true or the default
 * keyword set.
 */
package sanitization

import config.ApmConfig
import config.PreferencePropertyFactory

internal class PreferenceSanitizationSettings(
    private val apmConfig: ApmConfig,
    preferencePropertyFactory: PreferencePropertyFactory,
) : SanitizationSettings {

    override var keywordSanitizationFeatureEnabled: Boolean by
        preferencePropertyFactory.create(
            "IS_KW_SANITIZATION_FEATURE_ENABLED",
            true,
        )

    override var iBGSanitizationKeywords: Set<String> by
        preferencePropertyFactory.create(
            "SANITIZATION_KEYWORDS",
            DefaultSanitizationKeywords.keywords(),
        )

    override fun restoreDefaultKeywords() {
        iBGSanitizationKeywords = DefaultSanitizationKeywords.keywords()
    }

    override fun restoreDefaults() {
        // Both writes go through the same delegates the getters read.
        keywordSanitizationFeatureEnabled = true
        restoreDefaultKeywords()
    }
}
