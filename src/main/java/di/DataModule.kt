/*
 * Registers the Koin bindings for the driver's order data. Two Retrofit services are built against
 * a base URL read from stored preferences and an OkHttp client registered under the "server"
 * qualifier. A remote data source and a repository are shared singletons, and the two fetchers are
 * factories. Koin resolves each get() only when a binding is first requested, so the preferences
 * store and the qualified client must be registered in a module loaded alongside this one.
 */
package di

import app.preferences2.PreferencesStore
import org.koin.core.module.Module
import org.koin.dsl.module
import orders.OrderApi
import org.koin.core.qualifier.StringQualifier
import remote.DeliverOrderApi
import welvonix.DriverOrdersRemoteDataSource
import belvaren.repo.BelvaRenRepositoryImpl
import app.orders.OrderRepository
import order.status.ActiveOrdersFetcher
import order.status.CompletedOrdersFetcher
import app.json.GsonProvider
import network.ServerEnvironment
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

val dataModule = module {
    single<DeliverOrderApi> {
        // The qualifier is matched by its string value, so it must equal the name used where the
        // client is declared.
        val okHttpClient = get<OkHttpClient>(StringQualifier("server"))
        // As a singleton, the service keeps the URL it was created with, so a server change saved
        // in preferences later does not reach it.
        val baseUrl = ServerEnvironment.getApiUrlForServer(get<PreferencesStore>())
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DeliverOrderApi::class.java)
    }

    // The orders' packages, read by the car sorting.
    single<OrderApi> {
        // No RxJava2 call adapter is added here, so this interface cannot declare Rx return types.
        Retrofit.Builder()
            .baseUrl(ServerEnvironment.getApiUrlForServer(get<PreferencesStore>()))
            .client(get<OkHttpClient>(StringQualifier("server")))
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .build()
            .create(OrderApi::class.java)
    }

    single<DriverOrdersRemoteDataSource> { DriverOrdersRemoteDataSource(get()) }
    single<OrderRepository> { BelvaRenRepositoryImpl(get()) }

    // A new fetcher is created on every injection.
    factory<CompletedOrdersFetcher> { CompletedOrdersFetcher(get()) }
    factory<ActiveOrdersFetcher> { ActiveOrdersFetcher(get()) }
}

/** The driver's data module, which the driver's order screens load for their life. */
object DataModule {
    fun getModule(): Module = dataModule
}
