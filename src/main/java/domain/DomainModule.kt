/*
 * Registers forty-one factories with Koin, one for each rule, query or listener class the driver
 * order screen resolves. Each is built by factoryOf from its constructor, with every parameter
 * resolved by type. A factory gives a fresh object on every resolution, so these classes share no
 * instance through this module. Any state they have in common must come from what they are
 * constructed with.
 */
package domain

import app.delivery.status.*
import app.order2.OrderStatusParser
import app.orderupdates.usecase.ListenOnOrderClientUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderLocationUpdatedUseCase
import app.orderupdates.usecase.ListenOnOrderPaymentUpdatedUseCase
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orders2.OrderDetailsInteractor
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The driver order screen's rules (app.delivery.status) over its order state, and the order's live
 * updates. The updates' channel repository, the status, assignment and reschedule listeners, the
 * pickup-task mapper and the flag readers come from the modules the task list keeps loaded below
 * this screen (driverModule, servicesModule), so they are not repeated here.
 */
object DomainModule {
    /**
     * Built once with the object, so module() hands back the same Module on each call.
     */
    private val module = module {
        // Each constructor parameter needs a type defined in some loaded module, or resolution
        // fails when the consumer is created rather than when the module loads.
        factoryOf(::OrderDetailsInteractor)
        factoryOf(::OrderStatusParser)
        factoryOf(::RefreshOrderDetailsUseCase)
        factoryOf(::StartDriverOrderUseCase)
        factoryOf(::UpdateDeliveryDateUseCase)
        factoryOf(::IsOnTheWayUseCase)
        factoryOf(::CanShowArrivedStateUseCase)
        factoryOf(::CanViewCustomerDataUseCase)
        factoryOf(::IsSelfDeliveryUseCase)
        factoryOf(::IsDriverAtCustomerLocationUseCase)
        factoryOf(::ShouldConfirmSelfDeliveryUseCase)
        factoryOf(::GetSelfDeliveryBannerUseCase)
        factoryOf(::IsOrderActionableUseCase)
        factoryOf(::IsSwipeCTAEnabledUseCase)
        factoryOf(::IsDeliveryBlockedDueToExitUseCase)
        factoryOf(::GetStringFlagUseCase)
        factoryOf(::GetOrderStatusUseCase)
        factoryOf(::HasPendingUpdateUseCase)
        factoryOf(::GetEstimatedDeliveryTimeUseCase)
        factoryOf(::HasCreditOrderUseCase)
        factoryOf(::IsCurrentOrderUseCase)
        factoryOf(::RegularDriverExitCheck)
        factoryOf(::GetOrderDetailsUseCase)
        factoryOf(::CanEditOrderUseCase)
        factoryOf(::DeliveryOtpRequiredUseCase)
        factoryOf(::ShouldShowArrivalActionUseCase)
        factoryOf(::OtherTodayOrderCheck)
        factoryOf(::LocationNoteCheck)
        factoryOf(::IsOrderLiveUseCase)
        factoryOf(::GetContentAndTitleUseCase)
        factoryOf(::IsDeliveryInProgressUseCase)
        factoryOf(::GetDeliveryDateUseCase)
        factoryOf(::ListenOnDriverReachCustomerUseCase)
        factoryOf(::IsReadyToStartUseCase)
        factoryOf(::SelfDeliveryStatusCheck)
        factoryOf(::FeatureFlagUseCase)
        // Being factories, each resolution makes a new listener object, so two consumers never
        // hold the same listener instance.
        factoryOf(::ListenOnOrderUpdatesUseCase)
        factoryOf(::ListenOnOrderLocationUpdatedUseCase)
        factoryOf(::ListenOnOrderPaymentUpdatedUseCase)
        factoryOf(::ListenOnProductQuantityUpdatesUseCase)
        factoryOf(::ListenOnOrderClientUpdatedUseCase)
    }

    /**
     * Returns the single module instance built above.
     */
    fun module(): Module = module
}
