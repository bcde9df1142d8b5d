package app.di

import app.json.GsonProvider
import app.repository.DordeRoService
import app.upload.UploadViewModel
import dordero.DordeRoRequestViewModel
import dordero.DorderoDeleteViewModel
import dordero.ProductPriceViewModel
import network.ServerEnvironment
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the cost, image and delete request dialogs (package dordero) use: each loads this module when
 * it is created and unloads it when its view goes, so nothing else may depend on these definitions.
 * The request service sends to the server chosen in settings, on a client without the backend's
 * auth headers.
 */
val costUpdateModule = module {
    single<DordeRoService> {
        Retrofit.Builder()
            .baseUrl(ServerEnvironment.getApiUrlForServer(get()))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DordeRoService::class.java)
    }
    viewModel { ProductPriceViewModel(get(), get(), get(), get()) }
    viewModel { DorderoDeleteViewModel(get(), get(), get()) }
    viewModel { DordeRoRequestViewModel(get(), get(), get()) }
    viewModel { UploadViewModel(androidApplication(), get(), get()) }
}
