/*
 * Reads a boolean flag by name from the repository, defaulting to true when the caller passes no
 * default.
 */
package feature.flags

import app.featureflags.FeatureFlagRepository

class FeatureFlagChecker(private val featureFlagRepository: FeatureFlagRepository) {
    fun isEnabled(flagName: String, defaultValue: Boolean = true): Boolean {
        return featureFlagRepository.getBooleanFlag(flagName, defaultValue)
    }
}
