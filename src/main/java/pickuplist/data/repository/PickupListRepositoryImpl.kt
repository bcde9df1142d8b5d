/*
 * Implements InventoryRepository by passing each call to one of its collaborators. Warehouse,
 * loading, paging, product lists and the two count flows are read from and written to the memory
 * data source. The three fetch calls return the remote data source's flows unchanged, and two
 * answers come straight from feature flags. Location comes from the location helper or from
 * Location events on the EventBus, each wrapped in a callbackFlow that starts its request only
 * when collected and stays open until the collector cancels. The repository keeps no state of its
 * own, so getPage or getProducts return whatever was last stored in the memory data source.
 */
package pickuplist.data.repository

import android.location.Location
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import app.inventory4.InventoryRepository
import app.location.LocationHelper
import app.pickup.remote.PickupListRemoteDataSource
import app.pickup.remote.PusherDataSource
import app.preferences.PickupListMemoryDataSource
import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import d70.d_2
import app.consent2.ProductInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PickupListRepositoryImpl(
    private val memoryDataSource: PickupListMemoryDataSource,
    private val remoteDataSource: PickupListRemoteDataSource,
    private val liveUpdatesDataSource: PusherDataSource,
    private val launchDarkly: FeatureFlagClient,
    private val locationHelper: LocationHelper
) : InventoryRepository {

    override fun setWarehouse(warehouse: Warehouse) {
        memoryDataSource.setWarehouse(warehouse)
    }

    override fun setWarehouses(warehouses: ArrayList<Warehouse>) {
        memoryDataSource.setWarehouses(warehouses)
    }

    override fun getWarehouse(): Warehouse? = memoryDataSource.getWarehouse()

    /**
     * The repository caches nothing, so each call reads the flag through the client again.
     */
    override fun isReady(): Boolean =
        launchDarkly.getBooleanFlag("constraint-driver-pickup-with-returns-completion", false)

    override fun isEmpty(): Boolean = launchDarkly.getBooleanFlag("enable-pickup-location-constraints")

    /**
     * Returns false as soon as either location is null, without calling the helper; for example, a
     * first location at (10.0, 20.0) with a null second gives false.
     */
    override fun isNearby(first: Location?, second: Location?): Boolean {
        first ?: return false
        second ?: return false
        // Last argument is the distance threshold handed to the helper
        return locationHelper.isWithinDistance(
            lat1 = first.latitude,
            lon1 = first.longitude,
            lat2 = second.latitude,
            lon2 = second.longitude,
            500.0
        )
    }

    override fun setLoading(loading: Boolean) {
        memoryDataSource.setLoading(loading)
    }

    override fun getPage(): Int = memoryDataSource.getPage()

    override fun setPage(page: Int) {
        memoryDataSource.setPage(page)
    }

    override fun hasMore(): Boolean = memoryDataSource.hasMore()

    override fun getProducts(): ArrayList<Product> = memoryDataSource.getProducts()

    override fun getCachedProducts(): ArrayList<Product> = memoryDataSource.getCachedProducts()

    override fun getSelectedCountFlow(): d_2<Int> = memoryDataSource.getSelectedCountFlow()

    override fun getTotalCountFlow(): d_2<Int> = memoryDataSource.getTotalCountFlow()

    /**
     * The paging arguments go straight to the remote source and the memory data source's page is
     * not updated here, so callers must call setPage themselves if getPage should reflect the
     * request.
     */
    override suspend fun fetchProducts(
        page: Int,
        isRefresh: Boolean,
        pageSize: Int,
        sortOrder: Int
    ): Flow<RequestState<BasePaginationResponse<Product>>> =
        remoteDataSource.getPickupProductsList(
            page = page,
            isRefresh = isRefresh,
            pageSize = pageSize,
            sortOrder = sortOrder
        )

    override suspend fun fetchStock(): Flow<RequestState<BaseResponse<ProductInfo>>> =
        remoteDataSource.getDriverHasExpectedReturns()

    override suspend fun fetchInventoryPreview(): Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> =
        remoteDataSource.getInventoryPreview()

    override suspend fun getCurrentDriverLocation(): Flow<Location?> =
        callbackFlow {
            // A failed lookup is reported downstream as null
            locationHelper.requestCurrentLocation(
                onLocationReceived = { location -> trySend(location) },
                onError = { trySend(null) }
            )
            // awaitClose keeps the channel open after requestCurrentLocation returns, so a
            // callback that arrives later can still be delivered; callbackFlow throws
            // IllegalStateException if its block ends without it. The empty block unregisters
            // nothing when the collector cancels.
            awaitClose { }
        }

    override suspend fun getLastKnownLocation(): Flow<Location?> = callbackFlow {
        // Each value the helper passes is forwarded as it is; unlike getCurrentDriverLocation,
        // there is no separate error callback here.
        locationHelper.requestLastLocation { trySend(it) }
        awaitClose { }
    }

    override suspend fun listenOnDriverLocationUpdates(): Flow<Location?> =
        callbackFlow {
            // Locations given to the first lambda are forwarded with trySend, which returns a
            // failure instead of suspending when the channel is full or closed, so such values are
            // lost. The second lambda only prints the error, so the flow itself never fails.
            val disposable = EventBus.eventsOfType(Location::class.java)
                .H { }
                .L({ location: Location? ->
                    trySend(location)
                }, { error ->
                    error.printStackTrace()
                })

            awaitClose {
                // Disposing when the collector cancels ends the event subscription; without this
                // it would outlive the flow.
                disposable.dispose()
            }
        }
}
