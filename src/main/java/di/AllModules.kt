package di

import analytics2.AnalyticsTracker
import app.di5.loginModule
import app.di5.shipmentDetailsModule
import app.orders4.AppNavigator
import app.orders4.AppNavigatorImpl
import ordertracking.OrderTrackingModule
import app.featureflags2.FeatureFlagClient
import app.featureflags2.LaunchDarklyManager
import app.instabug.InstabugSetup
import app.preferences2.PreferencesStore
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** What SaryOpApp injects: preferences, feature flags, session recording and bug reporting. */
val sdkModule = module {
    single { LaunchDarklyManager(androidContext(), get()) }
    // The LaunchDarkly client starts the first time flags are asked for.
    single { get<LaunchDarklyManager>().initClient() }
    single { FeatureFlagClient(get()) }
    single { AnalyticsTracker() }
    single { InstabugSetup(androidApplication()) }
    // The server chosen in settings names the analytics environment; none chosen means PRODUCTION, as for the URL.
    single(named("ENVIRONMENT")) { network.ServerEnvironment.getCurrentServer(get()) ?: "PRODUCTION" }
}

/** The program's router, which every screen that navigates injects. */
val navigationModule = module {
    single<AppNavigator> { AppNavigatorImpl() }
}

fun getAllModules(): List<Module> = listOf(
    sdkModule, preferencesModule, networkModule, app.analytics5.analyticsModule, navigationModule,
    loginModule, OrderTrackingModule, homeModule, orderModule, shipmentDetailsModule,
    app.di5.feedbackModule
)
