package driverorderdetails

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import skipping.SkipOrderViewModel

/**
 * The driver order-details screen's definitions, loaded while that screen is open: the skip sheet's
 * view model. OperationApi and SchedulerProvider come from the network module.
 */
object DriverOrderDetailsModule {
    fun module(): Module = module {
        viewModel { SkipOrderViewModel(get(), get(), get()) }
    }
}
