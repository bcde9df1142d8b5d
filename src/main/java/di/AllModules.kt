package di

import analytics2.AnalyticsTracker
import app.di5.shipmentDetailsModule
import app.featureflags2.FeatureFlagClient
import app.featureflags2.LaunchDarklyManager
import app.instabug.InstabugSetup
import app.preferences2.PreferencesStore
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** What SaryOpApp injects: preferences, feature flags, session recording and bug reporting. */
val sdkModule = module {
    single { PreferencesStore(androidContext()) }
    single { LaunchDarklyManager(androidContext(), get()) }
    // The LaunchDarkly client starts the first time flags are asked for.
    single { get<LaunchDarklyManager>().initClient() }
    single { FeatureFlagClient(get()) }
    single { AnalyticsTracker() }
    single { InstabugSetup(androidApplication()) }
}

fun getAllModules(): List<Module> = listOf(sdkModule, shipmentDetailsModule)
