/*
 * Forwards flag lookups to the feature flag checker, passing true as the default when the caller
 * gives none.
 */
package app.delivery.status

import feature.flags.FeatureFlagChecker as FeatureFlagRepository

class FeatureFlagUseCase(
    private val featureFlagRepository: FeatureFlagRepository
) {
    fun isFeatureEnabled(flagName: String, default: Boolean = true): Boolean {
        return featureFlagRepository.isEnabled(flagName, default)
    }
}
