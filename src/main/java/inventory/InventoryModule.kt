package inventory

import app.belvaren.domain.DriverInventoryRepository
import app.belvaren.memory.InventoryMemoryDataSource
import app.belvaren.repository.BelvaRenRepositoryImpl
import app.inventory3.EmptyListsCheck
import app.inventory3.ListEmptyCheck
import app.inventory3.ProductsUseCase
import app.inventory3.ReturnProductsCheck
import app.inventory3.ReturnsUseCase
import app.inventory3.TotalProductsCheck
import belvaren.remote.DriverInventoryRemoteDataSource
import belvaren.viewmodel.DriverInventoryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The driver's in-car inventory (DriverInventoryActivity, which loads it with di.dataModule's DeliverOrderApi).
 * The splash also holds it for its life. The inventory-freeze screen loads its own module
 * (modules.inventoryFreezeModule).
 */
val InventoryModule = module {
    single { DriverInventoryRemoteDataSource(get()) }
    single { InventoryMemoryDataSource() }
    single<DriverInventoryRepository> { BelvaRenRepositoryImpl(get(), get()) }
    factory { ReturnsUseCase(get()) }
    factory { ProductsUseCase(get()) }
    factory { EmptyListsCheck(get()) }
    factory { ListEmptyCheck(get()) }
    factory { ReturnProductsCheck() }
    factory { TotalProductsCheck() }
    viewModel { DriverInventoryViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
}
