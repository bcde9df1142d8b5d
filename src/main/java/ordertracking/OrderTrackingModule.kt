package ordertracking

import order.tracking.TrackingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Order tracking: the view model behind the driver screens' location guard. */
val OrderTrackingModule = module {
    viewModel { TrackingViewModel(get()) }
}
