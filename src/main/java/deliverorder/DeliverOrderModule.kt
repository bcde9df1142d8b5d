/*
 * Registers the deliver screen's graph in Koin. It holds one shared DeliverOrderRepository,
 * factories for the checkers, resolvers and use cases, and five view models built from the
 * application plus dependencies resolved by type. Nothing is created when the module is declared.
 * Each instance is made when a view model or helper is first resolved, so a dependency missing
 * from every loaded module only fails at that point.
 */
package deliverorder

import app.order2.ChangeOrderStatusDeliveredUseCase
import app.orderdelivery.DeliverOrderUseCase
import app.orderdelivery.DeliveryDateChangeChecker
import app.orderdelivery.DeliveryEnabledChecker
import app.orderdelivery.DeliveryStatusResolver
import app.orderdelivery.OrderDeliverySaver
import app.orderdelivery.OrderDetailsProvider
import app.orderdelivery.OrderStateResetter
import app.orderdelivery.PaymentAmountRounder
import app.orderdelivery.PaymentCompleteChecker
import app.orderdelivery.PaymentStateProvider
import app.orderdelivery.PendingSyncChecker
import app.orderdelivery.ReadyToDeliverChecker
import app.orderdelivery.ShowRescheduledItemsDisclaimerUseCase
import app.orderdelivery.repository.DeliverOrderRepository
import app.otp.OtpStorage
import deliver.order.viewmodel.DeliverCreditOrderViewModel
import deliver.order.viewmodel.DeliverFullyPaidOrderViewModel
import deliver.order.viewmodel.DeliverOnDeliveryPaymentOrderViewModel
import deliver.order.viewmodel.DeliverOrderViewModel
import deliver.order.viewmodel.DeliverPayLaterOrderViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The deliver screen's definitions, loaded while it is open over the driver's order screen, whose modules give the
 * order-task calls (DriverOrderRepository) and the order's live updates (the task list's driverModule their listeners, which
 * this module leaves out: unloading a copy here would unload those too).
 */
object DeliverOrderModule {
    /**
     * Built once with the object, so every call to module() returns this same Module for both
     * loading and unloading.
     */
    private val module = module {
        // A single, so every helper resolved while the module is loaded shares one repository and
        // its state.
        single { DeliverOrderRepository() }
        // factoryOf builds a new instance on each resolution and fills its constructor by calling
        // get() for each parameter type.
        factoryOf(::OrderDeliverySaver)
        factoryOf(::OrderDetailsProvider)
        factoryOf(::DeliveryEnabledChecker)
        factoryOf(::PendingSyncChecker)
        factoryOf(::DeliveryDateChangeChecker)
        factoryOf(::PaymentAmountRounder)
        factoryOf(::DeliveryStatusResolver)
        factoryOf(::PaymentCompleteChecker)
        factoryOf(::OrderStateResetter)
        factoryOf(::ReadyToDeliverChecker)
        factoryOf(::PaymentStateProvider)
        factoryOf(::DeliverOrderUseCase)
        factoryOf(::ShowRescheduledItemsDisclaimerUseCase)
        factoryOf(::ChangeOrderStatusDeliveredUseCase)
        factoryOf(::OtpStorage)
        viewModel {
            // Each of the fifteen get() calls takes the type of its constructor parameter, so a
            // new parameter needs one more get() here.
            DeliverOrderViewModel(
                androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get()
            )
        }
        viewModel { DeliverOnDeliveryPaymentOrderViewModel(androidApplication(), get(), get(), get(), get()) }
        viewModel { DeliverCreditOrderViewModel(androidApplication(), get(), get(), get()) }
        viewModel { DeliverFullyPaidOrderViewModel(androidApplication(), get(), get(), get()) }
        viewModel { DeliverPayLaterOrderViewModel(androidApplication(), get(), get(), get()) }
    }

    fun module(): Module = module
}
