package app.di2

import filters.storage.FilterStorage
import app.home.HomeRepository as HomeRepositoryImpl
import app.home.domain.HomeRepository
import app.home.HomeRepository as HomeRepositoryHolder
import app.presentation.branches.BranchShipmentViewModel
import app.shipment.intervals.ShipmentIntervalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What AggregatedBasketActivity loads while it lives: its view model (shared with its dialogs) and
 * the filters it reads. Every other entry is a factory, so each lookup builds a new instance.
 */
val appModule: Module = module {
    factory { FilterStorage(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { BranchShipmentViewModel(androidApplication(), get(), get(), get()) }
}

/** What ShipmentsFragment loads while it lives: its view model and the filters it reads. */
val shipmentsModule: Module = module {
    factory { FilterStorage(get()) }
    factory { HomeRepositoryHolder(get()) }
    viewModel { ShipmentIntervalViewModel(androidApplication(), get(), get(), get()) }
}
