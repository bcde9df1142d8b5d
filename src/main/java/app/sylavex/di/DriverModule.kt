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
import app.tasks.viewmodel.TasksViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The task list's use cases and its view model. */
val driverModule = module {
    factory { PickupOrderValidator(get()) }
    factory { SelectionViewModel() }
    factory { SelfDeliveryCheckUseCase(get()) }
    factory { PickupActionGate(get()) }
    factory { TaskRefreshGate(get()) }
    factory { PickupTaskListMapper(get()) }
    factory { GetCurrentTasksUseCase(get(), get(), get(), get(), get(), get(), get()) }
    factory { GetFutureTasksUseCase(get()) }
    factory { PickupTaskListUseCase(get()) }
    factory { ScheduledDateCheckUseCase(get()) }
    factory { PickupTaskActiveFilter() }
    factory { ReturnTaskActiveFilter() }
    factory { StartPickupTaskUseCase(get()) }
    factory { StartReturnTaskUseCase(get()) }
    factory { NoActiveTasksUseCase() }
    viewModel {
        TasksViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get()
        )
    }
}
