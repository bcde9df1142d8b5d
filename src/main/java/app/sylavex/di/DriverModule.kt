/*
 * Koin definitions for the task list. The singles hold the realtime connection, the channel and
 * the objects bound to it for as long as the module stays loaded. Each factory builds a new
 * instance on every injection, and the view model is created once per owner. Each get() is
 * resolved by type when it is first requested, so every type asked for must be defined in a loaded
 * module by then.
 */
package app.sylavex.di

import app.sylavex.usecase.GetCurrentTasksUseCase
import app.sylavex.usecase.GetFutureTasksUseCase
import app.sylavex.usecase.NoActiveTasksUseCase
import app.sylavex.usecase.PickupActionGate
import app.sylavex.usecase.PickupOrderValidator
import app.sylavex.usecase.PickupTaskActiveFilter
import app.sylavex.usecase.PickupTaskListMapper
import app.sylavex.usecase.PickupTaskListUseCase
import app.sylavex.usecase.ReturnTaskActiveFilter
import app.sylavex.usecase.ScheduledDateCheckUseCase
import app.sylavex.usecase.SelectionViewModel
import app.sylavex.usecase.SelfDeliveryCheckUseCase
import app.sylavex.usecase.StartPickupTaskUseCase
import app.sylavex.usecase.StartReturnTaskUseCase
import app.sylavex.usecase.TaskRefreshGate
import app.orderupdates.repository.OrderLiveEventsRepository
import app.orderupdates.repository.OrderLiveEventsRepositoryImpl
import app.orderupdates.usecase.ListenOnOrderStatusUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.pusher.DriverChannel
import app.pusher.PusherEventBinder
import app.tasks.viewmodel.TasksViewModel
import app.user.UserPreferenceStore
import com.pusher.client.Pusher
import com.pusher.client.channel.Channel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.onClose
import quatato.DriverCustomerGeofence
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The task list's use cases and its view model; the driver's realtime channel (connected while the
 * task list loads this module) with the live updates and the customer geofence on it.
 */
val driverModule = module {
    // onClose disconnects the connection when this single is released, which happens when the
    // module is unloaded.
    single { DriverChannel.connect(androidContext()) } onClose { it?.disconnect() }
    // Subscribes on first use to the channel named after the stored user's id, so a user must be
    // stored by then. The result is kept until the module is unloaded.
    single<Channel> { get<Pusher>().subscribe(DriverChannel.channelName(get<UserPreferenceStore>().getUser().id)) }
    // Created once and shares the same channel single.
    single { PusherEventBinder(get()) }
    single<OrderLiveEventsRepository> { OrderLiveEventsRepositoryImpl(get()) }
    // Factories, so every injection gets a new listener use case.
    factory { ListenOnOrderStatusUpdatesUseCase(get()) }
    factory { ListenOnShipmentAssignmentChangedUseCase(get()) }
    factory { ListenOnShipmentRescheduledUseCase(get()) }
    // Created once, and its five dependencies are resolved by type when it is first requested.
    single { DriverCustomerGeofence(androidContext(), get(), get(), get(), get()) }
    factory { PickupOrderValidator(get()) }
    factory { SelectionViewModel() }
    factory { SelfDeliveryCheckUseCase(get()) }
    factory { PickupActionGate(get()) }
    factory { TaskRefreshGate(get()) }
    factory { PickupTaskListMapper(get()) }
    // Its seven constructor dependencies are each resolved by their parameter type.
    factory { GetCurrentTasksUseCase(get(), get(), get(), get(), get(), get(), get()) }
    factory { GetFutureTasksUseCase(get()) }
    factory { PickupTaskListUseCase(get()) }
    factory { ScheduledDateCheckUseCase(get()) }
    factory { PickupTaskActiveFilter() }
    factory { ReturnTaskActiveFilter() }
    factory { StartPickupTaskUseCase(get()) }
    factory { StartReturnTaskUseCase(get()) }
    factory { NoActiveTasksUseCase() }
    // Takes the application and fifteen dependencies resolved by type. Each must have exactly one
    // matching definition across the loaded modules.
    viewModel {
        TasksViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get()
        )
    }
}
