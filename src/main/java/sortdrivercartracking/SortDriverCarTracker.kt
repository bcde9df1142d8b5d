package sortdrivercartracking

import app.dralanix.viewmodel.SortDriverCarViewModel
import app.featureflags2.FeatureFlagClient
import app.shipment.events.CurrentOrderFinder
import app.shipment.events.GetGroupsByOrdersUseCase
import app.shipment.events.GetOrderPackagesUseCase
import app.shipment.events.GroupRemover
import app.shipment.events.OrderIndexFinder
import app.shipment.events.SequenceActiveUseCase
import app.shipment.events.ShipmentEventsFlow
import datasource.ProductRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import orders.RemoteProductDataSource
import productmemory.MemoryProductDataSource
import products.ProductRepositoryImpl

/**
 * The car-sorting screen's module: its order groups (kept in memory while the screen is open) and
 * their packages, over DataModule's orders API (the screen loads both). The live updates it hears
 * come from the screens under it: the driver's channel (driverModule, the driver home's task list)
 * and the pickup screen's DriverTracker.
 */
object SortDriverCarTracker {
    private val module = module {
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
        viewModel { SortDriverCarViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    }

    fun create(): Module = module
}
