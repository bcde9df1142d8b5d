package di

import datasource.MemoryDataSource
import driversupport.DriverSupportRepository
import dropoff.presentation.*
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import repository.OrderRepository
import viewmodel.DropOffOrderViewModel

/**
 * The drop-off screen's definitions, loaded and unloaded by DropOffOrderFragment: its view model, its use
 * cases and its order (DriverSupportRepository over a memory data source). The order details' getter, the
 * live-update listeners and the flag client come from the order screen's and the app's modules.
 */
fun dropOffModule(): Module = module {
    single { MemoryDataSource() }
    single<OrderRepository> { DriverSupportRepository(get(), get()) }
    factoryOf(::SaveOrderDetailsUseCase)
    factoryOf(::OrderUpdatesFlowProvider)
    factoryOf(::BuildListItemsUseCase)
    factoryOf(::SelectedItemCounter)
    factoryOf(::PendingItemCounter)
    factoryOf(::AllItemsResolvedChecker)
    factoryOf(::ProductSelectionToggle)
    factoryOf(::OrderFlagQuery)
    factoryOf(::StringQuery)
    factoryOf(::CanSkipCollectionChecker)
    viewModel {
        DropOffOrderViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
