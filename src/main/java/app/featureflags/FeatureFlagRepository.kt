package app.featureflags

/**
 * Feature flag look-ups with a default for flags the flag service does not know; implemented over
 * LaunchDarkly by LaunchDarklyFlagProvider.
 */
interface FeatureFlagRepository {
    fun getBooleanFlag(flagName: String, defaultValue: Boolean): Boolean

    fun getStringFlag(flagName: String, defaultValue: String): String
}
