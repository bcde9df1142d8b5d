/*
 * Declares the Koin bindings behind the wallet screen: a Retrofit WalletApi, a
 * WalletRemoteDataSource built on it, a shared WalletViewState, an ApiRepository implemented by
 * WalletRepository, eight use cases, and the WalletViewModel, which receives the application plus
 * eight resolved dependencies. Singles are built on first lookup and shared by everyone who
 * resolves them afterwards. Factories build a new use case on every lookup.
 */
package app.di5

import app.preferences2.PreferencesStore
import app.wallet.WalletViewState
import app.wallet.viewmodel.WalletViewModel
import driver.wallet.data.WalletRepository
import fenvinia.WalletApi
import fenvinia.WalletRemoteDataSource
import app.json.GsonProvider
import network.ServerEnvironment
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import ru.ApiRepository
import app.domain.usecase.GetBalanceStatusUseCase
import app.domain.usecase.GetCurrentCalendarUseCase
import app.domain.usecase.GetFallbackValueUseCase
import app.domain.usecase.GetPaginatedDataUseCase
import app.domain.usecase.GetTomorrowDateUseCase
import app.domain.usecase.GetYesterdayDateUseCase
import app.domain.usecase.SaveWalletUseCase
import app.domain.usecase.SelectDateUseCase
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object KoinModules {
    val module: Module = module {
        single {
            // Built once and cached, so the base URL picked from the stored server preference is
            // read only at first resolution and a later change does not reach this instance. The
            // HTTP client must be bound under the "server" qualifier. Gson converts the bodies,
            // and the RxJava2 adapter lets WalletApi methods return Rx types.
            retrofit2
                .Retrofit
                .Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get<PreferencesStore>()))
                .client(get(qualifier = StringQualifier("server")))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WalletApi::class.java)
        }
        single {
            WalletRemoteDataSource(get())
        }
        // A single, so every consumer that resolves WalletViewState shares one instance and its
        // state.
        single {
            WalletViewState()
        }
        single<ApiRepository> {
            WalletRepository(get(),get(),get())
        }
        factory {
            GetPaginatedDataUseCase(get())
        }
        factory {
            SaveWalletUseCase(get())
        }
        factory {
            GetBalanceStatusUseCase(get())
        }
        factory {
            GetFallbackValueUseCase(get())
        }
        factory{
            GetTomorrowDateUseCase(get())
        }
        factory{
            GetYesterdayDateUseCase(get())
        }
        factory {
            SelectDateUseCase(get())
        }
        factory{
            GetCurrentCalendarUseCase(get())
        }
        viewModel {
            WalletViewModel(androidApplication(),get(), get(), get(),get(), get(), get(),
                get(), get())
        }
    }
}
