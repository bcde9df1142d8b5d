package detailsdi

import app.brateto.DoneOrderDetailsViewModel
import app.order.OrderDetailsRepositoryImpl
import app.order.datasource.OrderRemoteDataSource
import app.order.remote.OrderDetailsRepository
import app.orders.api.OrderDetailsHolder
import order.datasource.MemoryDataSource
import order.repository.MemoryOrderRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.GetDoneOrderDetailsUseCase
import usecase.GetDoneOrderProductsUseCase
import usecase.GetMemoryDoneOrderDetailsUseCase
import usecase.GetPaymentSectionTypeUseCase

/**
 * The done order's screen: its details from the backend (DeliverOrderApi of di.dataModule, which the
 * done-orders list keeps loaded), the details kept in memory, the use cases reading them and the view model.
 */
object OrderDetailsModule {
    private val module = module {
        single { OrderRemoteDataSource(get()) }
        single<OrderDetailsRepository> { OrderDetailsRepositoryImpl(get()) }
        single { MemoryDataSource() }
        single<OrderDetailsHolder> { MemoryOrderRepository(get()) }
        factory { GetDoneOrderDetailsUseCase(get(), get()) }
        factory { GetPaymentSectionTypeUseCase(get()) }
        factory { GetMemoryDoneOrderDetailsUseCase(get()) }
        factory { GetDoneOrderProductsUseCase(get()) }
        viewModel { DoneOrderDetailsViewModel(androidApplication(), get(), get(), get(), get()) }
    }

    fun getModule(): Module = module
}
