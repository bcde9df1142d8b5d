package di

import app.order.quantity.OrderEditViewModel
import app.repository.ServerRepository
import app.settings.server.ServerPreferences
import app.supplier.SupplierRequestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import settings.ServerEnvironmentResolver

/**
 * Order editing and supplier requests: the quantity edit of the order and shipment screens, the
 * supplier's new-request screen, and the chosen server that the change requests are gated on. The
 * change-request dialogs load app.di.costUpdateModule and the image picker di3's module themselves.
 */
val orderModule = module {
    single<ServerRepository> { ServerPreferences(get()) }
    single { ServerEnvironmentResolver(get()) }
    viewModel { OrderEditViewModel(get(), get(), get(), get()) }
    viewModel { SupplierRequestViewModel(get(), get()) }
}
