package di

import app.presentation.feedback.MelteTraViewModel
import app.search.viewmodel.SearchViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import org.koin.android.ext.koin.androidApplication
import home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.StatsViewModel

/**
 * View models of the two homes: the operations and admin home (push token and working date,
 * stats refreshes, saved filters, shipment search) and the driver home.
 */
val homeModule = module {
    viewModel { MelteTraViewModel(get(), get()) }
    viewModel { StatsViewModel() }
    viewModel { ShipmentFilterViewModel(get()) }
    viewModel { HomeViewModel(get(), get(), get()) }
    viewModel { SearchViewModel(androidApplication(), get(), get()) }
}
