package di

import app.presentation.feedback.FeedbackViewModel
import app.filter.ProductFilterPager
import app.search.viewmodel.SearchViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import org.koin.android.ext.koin.androidApplication
import home.HomeViewModel
import driver.selection.DriverSelectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import shipment.branch.picker.BranchPaginationViewModel
import shipment.city.CityListPresenter
import viewmodel.StatsViewModel

/**
 * View models of the two homes: the operations and admin home (push token and working date,
 * stats refreshes, saved filters, shipment search, the filter sheet's branch, city, driver and
 * product pickers) and the driver home.
 */
val homeModule = module {
    viewModel { FeedbackViewModel(get(), get()) }
    viewModel { StatsViewModel() }
    viewModel { ShipmentFilterViewModel(get()) }
    viewModel { HomeViewModel(get(), get(), get()) }
    viewModel { SearchViewModel(androidApplication(), get(), get()) }
    viewModel { BranchPaginationViewModel(get(), get()) }
    viewModel { CityListPresenter(get(), get()) }
    viewModel { DriverSelectionViewModel(get(), get()) }
    viewModel { ProductFilterPager(get(), get()) }
}
