package app.di5

import app.shipment2.ShipmentViewModel
import renletra.ShipmentLogsViewModel
import roleassign.RoleUserViewModel
import viewmodel.PdfViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The shipment-details screen: its view model, shared by its tabs and status dialogs; the timeline
 * tab's and the invoice viewer's; the shopper and driver assignment screen's. DordeRoClient, OperationApi,
 * SchedulerProvider and PreferencesStore come from the network and preferences modules,
 * FeatureFlagClient from the SDK set-up.
 */
val shipmentDetailsModule: Module = module {
    viewModel { ShipmentViewModel(get(), get(), get(), get()) }
    viewModel { ShipmentLogsViewModel(get(), get()) }
    viewModel { PdfViewModel() }
    viewModel { RoleUserViewModel(get(), get()) }
}
