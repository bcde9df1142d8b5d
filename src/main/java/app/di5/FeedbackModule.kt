package app.di5

import meltetra.FeedbackOptionsViewModel
import meltetra.FeedbackViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The end-of-day rating: the options sheet's view model and the follow-up tags and comment sheet's;
 * an order's questionnaire (app.ui.feedback.FeedbackDialog). DordeRoClient and SchedulerProvider come from the network module.
 */
val feedbackModule: Module = module {
    viewModel { FeedbackViewModel(androidApplication(), get(), get()) }
    viewModel { FeedbackOptionsViewModel(get(), get()) }
    viewModel { app.feedback.viewmodel.FeedbackViewModel(androidApplication(), get(), get()) }
}
