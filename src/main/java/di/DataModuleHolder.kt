package di

import app.json.GsonProvider
import app.orders.OrderRepository
import app.orders.OrderRepositoryImpl
import app.preferences2.PreferencesStore
import network.ServerEnvironment
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import order.status.ActiveOrdersFetcher
import orders.OrderApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The driver's data module that the driver's screens load for their life (DataModule.getModule()):
 * the orders' API, the driver's orders of a day and today's open ones. The part of dataModule
 * (DataModule.kt) that compiles so far.
 */
object DataModule {
    private val module = module {
        single {
            Retrofit.Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get<PreferencesStore>()))
                .client(get(qualifier = StringQualifier("server")))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(OrderApi::class.java)
        }
        single<OrderRepository> { OrderRepositoryImpl(get()) }
        factory<ActiveOrdersFetcher> { ActiveOrdersFetcher(get()) }
    }

    fun getModule(): Module = module
}
