package app.di2

import filters.storage.FilterStorage
import app.home.HomeRepository as HomeRepositoryImpl
import app.home.domain.HomeRepository
import app.home.HomeRepository as HomeRepositoryHolder
import app.orders3.OrdersViewModel
import app.shipment.intervals.ShipmentIntervalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a factory, so each lookup builds a new instance. OrdersFragment loads it while it
 * lives, for its view model.
 */
val appModule: Module = module {
    factory { FilterStorage(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { OrdersViewModel(androidApplication(), get(), get(), get()) }
}

/** What ShipmentsFragment loads while it lives: its view model and the filters it reads. */
val shipmentsModule: Module = module {
    factory { FilterStorage(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { ShipmentIntervalViewModel(androidApplication(), get(), get(), get()) }
}
