package di

import app.presentation.feedback.MelteTraViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.StatsViewModel

/**
 * View models of the two homes: the operations and admin home (push token and working date,
 * stats refreshes, saved filters) and the driver home.
 */
val homeModule = module {
    viewModel { MelteTraViewModel(get(), get()) }
    viewModel { StatsViewModel() }
    viewModel { ShipmentFilterViewModel(get()) }
    viewModel { HomeViewModel(get(), get(), get()) }
}
