/*
 * Function object that returns Config's FeatureFlagStore on each invocation, exposed through one
 * shared JVM-static instance.
 */
package app.registry

import factories.Config
import flags.FeatureFlagStore

class ConfigSupplier : () -> FeatureFlagStore {

    override fun invoke(): FeatureFlagStore {
        val config = Config
        return config.featureFlagStore()
    }

    companion object {
        @JvmStatic val instance = ConfigSupplier()
    }
}
