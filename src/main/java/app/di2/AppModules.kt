package app.di2

import filters.storage.FilterStorage
import app.home.HomeRepository as HomeRepositoryImpl
import app.home.domain.HomeRepository
import app.home.HomeRepository as HomeRepositoryHolder
import app.orders3.OrdersViewModel
import app.presentation.branches.BranchShipmentViewModel
import app.shipment.intervals.ShipmentIntervalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What OrdersFragment and AggregatedBasketActivity load while they live: their view models (the
 * basket's is shared with its dialogs) and the filters they read. Every other entry is a factory, so
 * each lookup builds a new instance.
 */
val appModule: Module = module {
    factory { FilterStorage(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { OrdersViewModel(androidApplication(), get(), get(), get()) }
    viewModel { BranchShipmentViewModel(androidApplication(), get(), get(), get()) }
}

/** What ShipmentsFragment loads while it lives: its view model and the filters it reads. */
val shipmentsModule: Module = module {
    factory { FilterStorage(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { ShipmentIntervalViewModel(androidApplication(), get(), get(), get()) }
}
