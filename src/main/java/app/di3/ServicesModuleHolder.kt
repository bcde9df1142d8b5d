/*
 * Registers Koin factories, so every injection builds a fresh flag repository (bound to the
 * LaunchDarkly provider), checker and value provider.
 */
package app.di3

import app.featureflags.LaunchDarklyFlagProvider
import app.featureflags.FeatureFlagRepository
import feature.flags.FeatureFlagChecker
import feature.flags.FlagValueProvider
import org.koin.dsl.module

val servicesModule = module {
    factory<FeatureFlagRepository> {
        LaunchDarklyFlagProvider(get())
    }
    factory {
        FeatureFlagChecker(get())
    }
    factory {
        FlagValueProvider(get())
    }
}
