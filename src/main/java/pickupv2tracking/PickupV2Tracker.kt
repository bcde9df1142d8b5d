/*
 * Builds a new Koin module on each create call: a pickup-qualified Retrofit, the API services and
 * data sources made from it, shared state holders, repositories, then use cases and view models.
 * Singletons last as long as the module stays loaded, so ReturnFlowState and PickupItemsStore are
 * shared by every consumer during that time. Use cases are factories, built anew on each
 * injection.
 */
package pickupv2tracking

import app.inventory.InventoryPreviewRepository
import app.inventory.InventoryStockFetcher
import app.json.GsonProvider
import app.location.LocationHelper
import app.pickup.PickupListApiService
import app.pickup.PickupListPusherChannel
import app.pickup.PickupListRemoteDataSource
import app.pickup.ReceiveProductApiService
import app.pickup.ReceiveProductRemoteDataSource
import app.pickup.usecase.InventoryPreviewUseCase
import app.pickup.usecase.PickupListUpdatesUseCase
import app.pickup2.*
import app.preferences2.PreferencesStore
import app.warehouse.viewmodel.WarehouseViewModel
import network.ServerEnvironment
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pickup.repository.PickupListRepositoryImpl
import pickup.repository.PickupOrderRepositoryImpl
import pickup.viewmodel.FullyPickedUpProductsViewModel
import pickup.viewmodel.PickupMainViewModel
import pickup.viewmodel.PickupUpdatesSharedViewModel
import pickuplist.viewmodel.NotPickedUpProductsViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import returns.pickup.PickupItemsStore
import returns.pickup.ReturnFlowState

/**
 * The warehouse pickup screen's module (PickupListActivityV2 loads it before its layout and unloads
 * it in onCleanup): its backend service on the app's "server" client, the pickup state kept for the
 * screen's life, the use cases and view models.
 */
object PickupV2Tracker {
    fun create(): Module = module {
        // The pickup qualifier keeps this Retrofit apart from others in the graph; it uses the
        // server-qualified OkHttpClient, a base URL chosen by ServerEnvironment from an injected
        // value, and the shared Gson.
        single(named("pickup")) {
            Retrofit.Builder()
                .baseUrl(ServerEnvironment.getApiUrlForServer(get()))
                .client(get<OkHttpClient>(named("server")))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
        }
        // Both services come from the same Retrofit, so they share its client, base URL and
        // converter.
        single<PickupListApiService> { get<Retrofit>(named("pickup")).create(PickupListApiService::class.java) }
        single { PickupListRemoteDataSource(get()) }
        single { PickupListPusherChannel(get()) }
        single { ReturnFlowState() }
        // The store wraps a preferences store built from the application context, created once for
        // the module's life.
        single { PickupItemsStore(PreferencesStore(androidContext())) }
        single<ReceiveProductApiService> { get<Retrofit>(named("pickup")).create(ReceiveProductApiService::class.java) }
        single { ReceiveProductRemoteDataSource(get()) }
        // Bound to interface types, so consumers that ask for InventoryStockFetcher or
        // InventoryPreviewRepository receive these implementations.
        single<InventoryStockFetcher> { PickupOrderRepositoryImpl(get()) }
        single<InventoryPreviewRepository> {
            // LocationHelper is built here rather than injected; as a single it is made once, with
            // the repository.
            PickupListRepositoryImpl(get(), get(), get(), get(), get(), LocationHelper(androidContext()))
        }
        // Factories hold no state between injections: each consumer gets its own instance.
        factory { ValidatePickupQuantityUseCase(get()) }
        factory { SetWarehouseUseCase(get()) }
        factory { IsPickupEditableUseCase(get()) }
        factory { IsDriverInPickupRangeUseCase(get()) }
        factory { StartLocationRegularValidationsUseCase(get(), get()) }
        factory { DoesDriverHaveReturnsUseCase(get()) }
        factory { ValidatePickupListConstraintsUseCase(get(), get(), get()) }
        factory { DriverHasReturnsUseCase(get()) }
        factory { ObserveTotalCount(get()) }
        factory { ObserveItemCount(get()) }
        factory { IsPickupStarted(get()) }
        factory { InventoryPreviewUseCase(get()) }
        // The only use case here built with no dependencies.
        factory { RecalculateQuantityButtonsEnablementUseCase() }
        factory { RequestNotFullyPickedUpProductsUseCase(get(), get()) }
        factory { RequestFullyPickedUpProductsUseCase(get()) }
        factory { GetPackageQuantityDiffs(get()) }
        factory { ReceiveProductQuantityUseCase(get(), get(), get()) }
        factory { OrderLookupUseCase(get()) }
        factory { PickupListUpdatesUseCase(get(), get(), get(), get(), get()) }
        factory { SilentRefreshProductsListUseCase(get()) }
        factory { HasExpectedReturnUseCase(get()) }
        factory { ListenOnPickupListUpdatesUseCase(get(), get(), get(), get(), get()) }
        viewModel { FullyPickedUpProductsViewModel(get(), get(), get()) }
        viewModel { NotPickedUpProductsViewModel(get(), get(), get(), get()) }
        // The application plus ten dependencies resolved by type; the get() count must match the
        // constructor.
        viewModel { PickupMainViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PickupUpdatesSharedViewModel() }
        viewModel { WarehouseViewModel() }
    }
}
