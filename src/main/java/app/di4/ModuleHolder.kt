/*
 * Declares the Koin graph for the done-orders list. The UiStateHolder and DateRepository are
 * created once per container, each use case is built anew on every lookup, and the view model is
 * built from the application plus five dependencies matched by type. ModuleHolder hands out this
 * same module instance, so loading and unloading it decides how long those single instances live.
 */
package app.di4

import app.feedback.repository.FeedbackRepositoryImpl
import app.melvinor.viewmodel.DoneOrdersListViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.date.DateRepository
import app.state3.UiStateHolder
import app.domain.date.CurrentDateUseCase
import app.domain.date.DoneOrdersUseCase
import app.domain.date.NextDayUseCase
import app.domain.date.PreviousDayUseCase
import app.domain.date.SelectDateUseCase

val doneOrdersModule = module {

    single<UiStateHolder> {
        UiStateHolder()
    }

    single<DateRepository> {
        // The DateRepository binding is served by FeedbackRepositoryImpl, whose one constructor
        // argument is resolved by type from the loaded modules.
        FeedbackRepositoryImpl(get())
    }

    factory<SelectDateUseCase> {
        SelectDateUseCase(get())
    }

    factory<DoneOrdersUseCase> {
        // This takes two dependencies, each matched by its parameter type.
        DoneOrdersUseCase(get(), get())
    }

    factory<CurrentDateUseCase> {
        CurrentDateUseCase(get())
    }

    factory<NextDayUseCase> {
        NextDayUseCase(get())
    }

    factory<PreviousDayUseCase> {
        PreviousDayUseCase(get())
    }

    viewModel<DoneOrdersListViewModel> {
        DoneOrdersListViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}

/** The done-orders list's module, which its screen loads for its life. */
object ModuleHolder {
    fun getModule(): Module = doneOrdersModule
}
