/*
 * Declares the app's Koin dependency graph: view models, storage, HTTP clients and API services,
 * and feature flags. The private modules reach the rest of the app only through allModules, which
 * also pulls in modules defined elsewhere. Definitions resolve their dependencies with get(), so
 * each requested type must be provided by some loaded module. Singletons are built lazily on first
 * request and then reused; factory definitions are rebuilt on every request.
 */
package app.di6

import account.LoginViewModel
import account.SettingsViewModel
import api.AirtableApi
import api.ServerApi
import calladapter.CallAdapterFactories
import converter.JsonConverterFactory
import driver.DriverChannelFactory
import featureflags.FeatureFlagManager
import featureflags.FeatureFlagRepository
import history.HistoryViewModel
import network.AppEnvironment
import network.ClientProvider
import app.json.GsonProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import overview.OverviewViewModel
import preferences.PreferencesManager
import preferences.PreferencesManagerImpl
import profile.ProfileViewModel
import reminder.ReminderViewModel
import retrofit2.Retrofit
import screen.ScreenViewModel
import storage.AppStorage

/**
 * Koin modules of the app.
 */
object AppModules {
    
    /**
     * ViewModel definitions.
     */
    val viewModelModule = module {
        
        // Screen ViewModel
        viewModel { 
            // Each get() is resolved by the constructor's parameter type, so adding a parameter
            // needs a matching definition in a loaded module.
            ScreenViewModel(
                get(),
                get(),
                get()
            )
        }
        
        // Login ViewModel
        viewModel { 
            LoginViewModel(get())
        }
        
        // Profile ViewModel
        viewModel { 
            ProfileViewModel(
                get(),
                get(),
                get()
            )
        }
        
        // Settings ViewModel
        viewModel { 
            SettingsViewModel()
        }
        
        // History ViewModel
        viewModel { 
            // The Android context comes straight from Koin's androidContext() rather than from a
            // get() lookup.
            HistoryViewModel(
                androidContext(),
                get(),
                get()
            )
        }
        
        // Reminder ViewModel
        viewModel { 
            ReminderViewModel(get())
        }
        
        viewModel { 
            OverviewViewModel(
                get(),
                get()
            )
        }
    }

    /**
     * Environment module that injects the environment configuration string.
     */
    val environmentModule = module {
        // As a single, the environment string is computed once from AppStorage on first request,
        // so a later server change in storage is not picked up by this value.
        single(named("ENVIRONMENT")) {
            AppEnvironment.getCurrentServer(get<AppStorage>())
        }
    }

    /**
     * Preference storage bindings.
     */
    private val storageModule = module {
        single<PreferencesManager> { PreferencesManagerImpl() }
    }

    /**
     * HTTP clients and API services.
     */
    private val networkModule = module {
        // The two clients share a type and are told apart only by these qualifiers, which the
        // Retrofit definitions below use to pick theirs.
        single(named("server")) { 
            ClientProvider().createAuthenticatedClient(get<AppStorage>(), androidContext(), "2.2.0")
        }
        single(named("air-table")) { 
            ClientProvider().createHttpClient(androidContext()) 
        }
        // The base URL is read from AppStorage once, when this singleton is first created, so
        // switching servers afterwards leaves the ServerApi pointing at the old URL.
        single { 
            Retrofit.Builder()
                .baseUrl(AppEnvironment.getApiUrlForServer(get<AppStorage>()))
                .client(get(named("server")))
                .addConverterFactory(JsonConverterFactory.create(GsonProvider.gson))
                .addCallAdapterFactory(CallAdapterFactories.create())
                .build()
                .create(ServerApi::class.java) 
        }
        // This service uses a fixed base URL with the unauthenticated client, while sharing the
        // same Gson converter and call adapters.
        single { 
            Retrofit.Builder()
                .baseUrl("https://api.dordero.com/v0/")
                .client(get(named("air-table")))
                .addConverterFactory(JsonConverterFactory.create(GsonProvider.gson))
                .addCallAdapterFactory(CallAdapterFactories.create())
                .build()
                .create(AirtableApi::class.java) 
        }
        // A factory builds a new DriverChannelFactory and channel for every injection instead of
        // caching one.
        factory {
            DriverChannelFactory(get()).getDriverChannel(androidContext())
        }
    }

    /**
     * Feature flag client and repository.
     */
    private val featureFlagModule = module {
        single { FeatureFlagManager(androidApplication(), get<AppStorage>()) }
        // The value returned by initClient is cached as its own singleton, so initClient runs at
        // most once, and only when that type is first requested.
        single { get<FeatureFlagManager>().initClient() }
        single { FeatureFlagRepository(get()) }
    }

    /**
     * All modules combined for easy inclusion in the app.
     */
    val allModules = listOf(
        viewModelModule,
        storageModule,
        networkModule,
        com.example.go4.di2.AppModules.appModule,
        featureFlagModule,
        com.example.go4.di3.AppModules.servicesModule,
        com.example.go4.di4.AnalyticsModules.analyticsModule,
        com.example.go4.di5.AppModules.appModule
    )
}
