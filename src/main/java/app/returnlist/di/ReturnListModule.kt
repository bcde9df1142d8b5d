/*
 * Registers with Koin everything the return-list screen resolves: the Retrofit service, data
 * sources, repository, use cases and view models, plus warehouse and handover-code pieces. single
 * definitions give one shared instance for the container's lifetime, factory a new one on each
 * resolution, and viewModel one per ViewModel owner. Dependencies are looked up by type when an
 * instance is first requested, so a missing definition fails then, not when the module loads.
 */
package app.returnlist.di

import app.location.LocationHelper
import app.returnlist.datasource.LiveUpdatesDataSource
import app.returnlist.datasource.ReturnListApiService
import app.returnlist.datasource.ReturnProductRemoteDataSource
import app.returnlist.datasource.ReturnRemoteDataSource
import app.returnlist.repository.ReturnListRepositoryImpl
import app.returnlist.repository.ReturnRepository
import app.returnlist.usecase.*
import app.returnlist.viewmodel.NotReturnedProductsViewModel
import app.returnlist.viewmodel.ReturnedProductsViewModel
import app.returnlist.viewmodel.ReturnMainViewModel
import app.returnlist.viewmodel.ReturnProductsRequestViewModel
import app.returnlist.viewmodel.UpdatedReturnedProductsViewModel
import app.returns.ReturnOrderState
import app.returns.SelectedReturnItemsStore
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import usecase.SelectionViewModel
import app.common.ResendTimer
import app.warehouse.data.WarehouseRepository
import app.warehouse.domain.WarehouseActionUseCase
import com.pelnero.braberel.presentation.viewmodel.HandoverCodeViewModel
import remote.DeliverOrderApi

/**
 * The return task's screen: its state for the screen's life, data over the task list's backend
 * client (loaded by the task list under this screen), use cases and view models; the handover code
 * sheet's, which sends the code to the employee receiving the return.
 */
val returnListModule = module {
    // One ReturnOrderState is shared by every consumer and keeps its values across screen
    // instances until code resets them.
    single { ReturnOrderState() }
    // Needs a Retrofit registered under the qualifier tasks in a loaded module; the service proxy
    // is created once.
    single { get<Retrofit>(named("tasks")).create(ReturnListApiService::class.java) }
    // Factories build a new object per injection, so two consumers of a data source or use case
    // never share its instance.
    factory { ReturnRemoteDataSource(get()) }
    factory { ReturnProductRemoteDataSource(get()) }
    factory { LiveUpdatesDataSource() }
    factory { SelectedReturnItemsStore(get()) }
    factory { LocationHelper(androidContext()) }
    // Each get() is resolved by the matching constructor parameter's type; adding a parameter
    // needs a definition of that type.
    factory<ReturnRepository> { ReturnListRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory { CanSubmitReturnUseCase(get()) }
    factory { ConfigureReturnListUseCase(get()) }
    factory { GetNotReturnedProductsUseCase(get(), get()) }
    factory { GetReturnedProductsUseCase(get()) }
    factory { GetReturnItemsUseCase(get(), get(), get()) }
    factory { IncreaseQuantityUseCase(get(), get(), get()) }
    factory { ListenOnReturnListUpdatesUseCase(get(), get(), get(), get(), get()) }
    factory { ProductQuantitiesGetter(get()) }
    factory { ProductSelectionChecker(get()) }
    factory { RecalculateQuantityButtonsEnablementUseCase(get()) }
    factory { RefreshReturnListUseCase(get()) }
    factory { RequestProductsReturnUseCase(get()) }
    factory { ReturnActiveCheckUseCase(get()) }
    factory { ReturnCountFlowProvider(get()) }
    factory { ReturnItemQuantityUpdater(get(), get()) }
    factory { ReturnItemsGetter(get()) }
    factory { ReturnableCountFlowProvider(get()) }
    factory { SelectWarehouseUseCase(get()) }
    factory { SelectionViewModel(get()) }
    factory { SetReturnIdUseCase(get()) }
    factory { StartLocationRegularValidationsUseCase(get(), get()) }
    factory { UpdateReturnItemUseCase(get(), get(), get()) }
    factory { UpdateSelectedProductsUseCase(get()) }
    factory { WarehouseDistanceChecker(get()) }
    // androidApplication() throws unless Koin was started with an Android context.
    viewModel { ReturnMainViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ReturnedProductsViewModel(get(), get(), get()) }
    viewModel { NotReturnedProductsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { UpdatedReturnedProductsViewModel() }
    viewModel { ReturnProductsRequestViewModel(get()) }
    single { ResendTimer.getOrCreate() }
    // Unlike the return service, a new DeliverOrderApi proxy is created from the tasks Retrofit
    // each time this repository is built.
    factory { WarehouseRepository(get<Retrofit>(named("tasks")).create(DeliverOrderApi::class.java)) }
    factory { WarehouseActionUseCase(get()) }
    viewModel { HandoverCodeViewModel(get()) }
}
