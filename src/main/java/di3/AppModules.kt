package di3

import app.imagepicker.ImagePickerViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val appModule = module {
    // androidApplication() resolves the application supplied when Koin was started.
    viewModel<ImagePickerViewModel> { ImagePickerViewModel(application = androidApplication()) }
}

fun getAppModule() = appModule
