package di

import app.preferences2.PreferencesStore
import da0.module
import naming.StringQualifier
import welvonix.DeliverOrderApi
import welvonix.WelvoNixRemoteDataSource
import belvaren.repo.BelvaRenRepositoryImpl
import belvaren.BelvaRenRepository
import order.status.ActiveOrdersFetcher
import order.status.CompletedOrdersFetcher
import app.json.GsonProvider
import network.ServerEnvironment
import s70.OkHttpClient
import retrofit2.Retrofit
import la0.GsonConverterFactory
import ka0.CallAdapterFactories

val dataModule = module {
    // Built once, with the base URL read from preferences when first resolved; later preference
    // changes don't reach it.
    single<DeliverOrderApi> {
        // Uses the client registered under the "server" qualifier.
        val okHttpClient = get<OkHttpClient>(StringQualifier("server"))
        val baseUrl = ServerEnvironment.getApiUrlForServer(get<PreferencesStore>())
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(DeliverOrderApi::class.java)
    }

    single<WelvoNixRemoteDataSource> { WelvoNixRemoteDataSource(get()) }
    single<BelvaRenRepository> { BelvaRenRepositoryImpl(get()) }

    // Factories give each injection a new fetcher; the data source and repository above are
    // shared.
    factory<CompletedOrdersFetcher> { CompletedOrdersFetcher(get()) }
    factory<ActiveOrdersFetcher> { ActiveOrdersFetcher(get()) }
}
