package app.di5

import app.preferences2.PreferencesStore
import app.wallet.WalletViewState
import app.wallet.viewmodel.FenviNiaViewModel
import driver.wallet.data.FenviNiaRepository
import fenvinia.FenviNiaApi
import fenvinia.FenviNiaRemoteDataSource
import app.json.GsonProvider
import network.ServerEnvironment
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import repository.ApiRepository
import usecase.ConfirmPickupQuantityUseCase
import usecase.DeliverOrderApi
import usecase.DidDriverArriveToCustomerUseCase
import usecase.DoesOrderHasProductsDisplayedUseCase
import usecase.GetNotFullyPickedUpProductsUseCase
import usecase.PickupMainViewModel
import usecase.SelectionViewModel
import usecase.Tracker

object KoinModules {
    /**
     * A single is created once and shared; a factory builds a fresh instance on every injection.
     */
    val module: Module = module {
        single {
            retrofit2
                .Retrofit
                .Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get<PreferencesStore>()))
                .g(get(qualifier = StringQualifier("server")))
                .b(la0.a_2.f(GsonProvider.createGson()))
                .a(ka0.h_2.a())
                .e()
                .create(FenviNiaApi::class.java)
        }
        single {
            FenviNiaRemoteDataSource(get())
        }
        // As a single, every holder of WalletViewState sees the same state instance.
        single {
            WalletViewState()
        }
        // Bound as ApiRepository, so injection points must request that type.
        single<ApiRepository> {
            FenviNiaRepository(get(),get(),get())
        }
        factory {
            DeliverOrderApi(get())
        }
        factory {
            DidDriverArriveToCustomerUseCase(get())
        }
        factory {
            SelectionViewModel(get())
        }
        factory {
            PickupMainViewModel(get())
        }
        factory{
            ConfirmPickupQuantityUseCase(get())
        }
        factory{
            Tracker(get())
        }
        factory {
            DoesOrderHasProductsDisplayedUseCase(get())
        }
        factory{
            GetNotFullyPickedUpProductsUseCase(get())
        }
        // Each get() resolves by constructor parameter type; a missing definition fails only when
        // the view model is created.
        viewModel {
            FenviNiaViewModel(androidApplication(),get(), get(), get(),get(), get(), get(),
                get(), get())
        }
    }
}
