package di3

import app.imagepicker.ImagePickerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val appModule = module {
    // androidContext() resolves the context supplied when Koin was started.
    viewModel<ImagePickerViewModel> { ImagePickerViewModel(appContext = androidContext()) }
}

fun getAppModule() = appModule
