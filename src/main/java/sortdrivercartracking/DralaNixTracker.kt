package sortdrivercartracking

import app.dralanix.viewmodel.DralaNixViewModel
import app.featureflags2.FeatureFlagClient
import app.json.GsonProvider
import app.preferences2.PreferencesStore
import app.shipment.events.CurrentOrderFinder
import app.shipment.events.GetGroupsByOrdersUseCase
import app.shipment.events.GetOrderPackagesUseCase
import app.shipment.events.GroupRemover
import app.shipment.events.OrderIndexFinder
import app.shipment.events.SequenceActiveUseCase
import app.shipment.events.ShipmentEventsFlow
import datasource.ProductRepository
import driver.DriverTracker
import network.ServerEnvironment
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import orders.OrderApi
import orders.RemoteProductDataSource
import productmemory.MemoryProductDataSource
import products.ProductRepositoryImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The car-sorting screen's module: its order groups (kept in memory while the screen is open),
 * their packages, and the live updates it hears besides those of the driver's channel
 * (driverModule, loaded under it by the driver home).
 */
object DralaNixTracker {
    private val module = module {
        includes(DriverTracker.create())
        single {
            Retrofit.Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get<PreferencesStore>()))
                .client(get(qualifier = StringQualifier("server")))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(OrderApi::class.java)
        }
        single { RemoteProductDataSource(get()) }
        single { MemoryProductDataSource() }
        single<ProductRepository> { ProductRepositoryImpl(get(), get(), get<FeatureFlagClient>()) }
        factory { GetGroupsByOrdersUseCase(get(), get()) }
        factory { GetOrderPackagesUseCase(get()) }
        factory { SequenceActiveUseCase(get()) }
        factory { OrderIndexFinder(get()) }
        factory { GroupRemover(get()) }
        factory { CurrentOrderFinder(get(), get()) }
        factory { ShipmentEventsFlow(get(), get(), get(), get()) }
        viewModel { DralaNixViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    }

    fun create(): Module = module
}
