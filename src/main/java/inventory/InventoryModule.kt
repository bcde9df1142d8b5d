package inventory

import app.belvaren.domain.BelvaRenRepository
import app.belvaren.memory.InventoryMemoryDataSource
import app.belvaren.repository.BelvaRenRepositoryImpl
import app.inventory3.EmptyListsCheck
import app.inventory3.ListEmptyCheck
import app.inventory3.ProductsUseCase
import app.inventory3.ReturnProductsCheck
import app.inventory3.ReturnsUseCase
import app.inventory3.TotalProductsCheck
import belvaren.remote.BelvaRenRemoteDataSource
import belvaren.viewmodel.BelvaRenViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The driver's in-car inventory (BelvaRenActivity, which loads it with di.dataModule's DeliverOrderApi).
 * The splash also holds it for its life. The inventory-freeze screen loads its own module
 * (modules.inventoryFreezeModule).
 */
val InventoryModule = module {
    single { BelvaRenRemoteDataSource(get()) }
    single { InventoryMemoryDataSource() }
    single<BelvaRenRepository> { BelvaRenRepositoryImpl(get(), get()) }
    factory { ReturnsUseCase(get()) }
    factory { ProductsUseCase(get()) }
    factory { EmptyListsCheck(get()) }
    factory { ListEmptyCheck(get()) }
    factory { ReturnProductsCheck() }
    factory { TotalProductsCheck() }
    viewModel { BelvaRenViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
}
