/*
 * Reads a string flag by name from the repository, passing the caller's default through unchanged.
 */
package feature.flags

import app.featureflags.FeatureFlagRepository

class FlagValueProvider(private val featureFlagRepository: FeatureFlagRepository) {

    fun getFlagValue(flagName: String, default: String): String {
        return featureFlagRepository.getStringFlag(flagName, default)
    }
}
