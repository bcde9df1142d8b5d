package driverorderdetails

import app.json.GsonProvider
import app.orderpickup.DriverTrackingRadius
import app.orderpickup.DriverOrderPickupTasksViewModel
import app.cydetor.OtpViewModel
import order.tracking.OrderDetailsViewModel
import app.location.LocationHelper
import driver.order.DriverOrderRepository
import network.ServerEnvironment
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import orderstatus.CommonOrderRepositoryImpl
import remote.CommonOrderRemoteDataSource
import remote.DeliverOrderApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import skipping.SkipOrderViewModel
import com.pelnero.driverOrderDetails.presentation.viewModel.DriverOrderDetailsViewModel
import org.koin.android.ext.koin.androidApplication

/**
 * The driver order-details screen's definitions, loaded while that screen is open: its view model
 * (its rules in domain.DomainModule, its order state in data.DataModule), its map's radius, its pickup
 * tasks' view model, the delivery code dialog's view models, the skip sheet's view model, and the order-task status calls on the app's "server" client (DeliverOrderApi, its
 * remote data source, DriverOrderRepository). OperationApi and SchedulerProvider come from the
 * network module.
 */
object DriverOrderDetailsModule {
    fun module(): Module = module {
        viewModel { SkipOrderViewModel(get(), get(), get()) }
        viewModel { DriverTrackingRadius(get()) }
        viewModel { DriverOrderPickupTasksViewModel(get(), get(), get()) }
        viewModel { OtpViewModel(get(), get()) }
        viewModel { OrderDetailsViewModel(androidApplication(), get()) }
        viewModel {
            DriverOrderDetailsViewModel(
                androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get()
            )
        }
        single<DeliverOrderApi> {
            Retrofit.Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get()))
                .client(get<OkHttpClient>(named("server")))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(DeliverOrderApi::class.java)
        }
        single { CommonOrderRemoteDataSource(get()) }
        single<DriverOrderRepository> { CommonOrderRepositoryImpl(get(), LocationHelper(androidContext())) }
    }
}
