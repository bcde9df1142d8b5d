/*
 * Implements FeatureFlagRepository by forwarding each lookup, with the caller's default, to the
 * wrapped FeatureFlagClient.
 */
package app.featureflags

import app.featureflags2.FeatureFlagClient

class LaunchDarklyFlagProvider(
    private val client: FeatureFlagClient
) : FeatureFlagRepository {


    override fun getBooleanFlag(flagName: String, defaultValue: Boolean): Boolean {
        return client.getBooleanFlag(flagName, defaultValue)
    }

    override fun getStringFlag(flagName: String, defaultValue: String): String {
        // String flags use the client's fallback variant, not a plain getter.
        return client.getStringFlagOrFallback(flagName, defaultValue)
    }

}
