package di

import app.order.quantity.OrderEditViewModel
import app.orders.OrderDetailsViewModel
import app.repository.ServerRepository
import app.settings.server.ServerPreferences
import app.supplier.SupplierRequestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import settings.ServerEnvironmentResolver

/**
 * Order details and editing, and supplier requests: the order screen's view model, the quantity edit
 * of the order and shipment screens, the supplier's new-request screen, and the chosen server that the change requests are gated on. The
 * change-request dialogs load app.di.costUpdateModule and the image picker di3's module themselves.
 */
val orderModule = module {
    single<ServerRepository> { ServerPreferences(get()) }
    single { ServerEnvironmentResolver(get()) }
    viewModel { OrderDetailsViewModel(get(), get(), get()) }
    viewModel { OrderEditViewModel(get(), get(), get(), get()) }
    viewModel { SupplierRequestViewModel(get(), get()) }
}
