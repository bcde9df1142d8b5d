package app.di5

import app.driver.storage.DriverPreferences
import app.driver.storage.SharedDriverPreferences
import app.profile.ProfileViewModel
import app.viewmodel.session.SessionViewModel
import auth.LoginViewModel
import availability.notification.AvailabilityNotifier
import changeavailability.ChangeAvailabilityNotificationScheduler
import driver.wallet.WalletBalanceViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import settings.ServerEnvironmentResolver
import settings.ServerPreferences
import userrole.SetUserRoleUseCase

/**
 * Log in and out, the splash's profile view model and the financial-freeze sheet. DordeRoClient,
 * SchedulerProvider and PreferencesStore come from the network and preferences modules; the SDK
 * helpers and SystemMaintenanceInfoManager from the SDK set-up.
 */
val loginModule: Module = module {
    single<DriverPreferences> { SharedDriverPreferences(get()) }
    single { ChangeAvailabilityNotificationScheduler(androidContext(), get(), get()) }
    single { SetUserRoleUseCase(get()) }
    single { app.settings.server.ServerPreferences(get()) }
    single { ServerEnvironmentResolver(get()) }
    single { ServerPreferences(get()) }
    viewModel {
        ProfileViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { SessionViewModel(get(), get(), get()) }
    viewModel { WalletBalanceViewModel(get(), get()) }
    viewModel { AvailabilityNotifier(get()) }
}

/** The login screen's view model: LoginActivity loads this before its layout and unloads it in onCleanup. */
val loginScreenModule: Module = module {
    viewModel { LoginViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
