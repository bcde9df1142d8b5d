/*
 * Keeps a return flow's working state in memory, in a store that is keyed by page, and in remote
 * sources, and exposes it through ReturnRepository. Most getters and setters read or write
 * ReturnOrderState directly. Every localDataSource call uses currentPage, which comes from
 * currentIndex, so setListReturnId decides which saved list the later calls touch. Location is
 * provided as callbackFlow streams built on LocationHelper callbacks or EventBus events.
 */
package app.returnlist.repository

import android.location.Location
import androidx.core.location.component1
import androidx.core.location.component2
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import app.location.LocationHelper
import app.returnlist.datasource.LiveUpdatesDataSource
import app.returnlist.datasource.ReturnProductRemoteDataSource
import app.returnlist.datasource.ReturnRemoteDataSource
import app.returns.ReturnOrderState
import app.returns.SelectedReturnItemsStore
import app.returns.model.ReturnItemProductQuantity
import app.returns.model.ReturnProductsRequest
import app.time4.DateOnly
import com.pelnero.datacore.data.model.Warehouse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class ReturnListRepositoryImpl(
    private val memoryDataSource: ReturnOrderState,
    private val remoteDataSource: ReturnRemoteDataSource,
    private val localDataSource: SelectedReturnItemsStore,
    private val returnProductRemoteDataSource: ReturnProductRemoteDataSource,
    private val liveUpdatesDataSource: LiveUpdatesDataSource,
    private val launchDarkly: FeatureFlagClient,
    private val locationHelper: LocationHelper,
) : ReturnRepository {

    /**
     * Writes the same returnItems field that getSelectedProducts and returnList read back.
     */
    fun cacheReturnItems(value: ArrayList<ReturnItemProductQuantity>) {
        memoryDataSource.returnItems = value
    }

    /**
     * Returns false if either position is null. Otherwise it destructures both Locations into
     * latitude and longitude through core-ktx component functions and leaves the distance check to
     * locationHelper with a limit of 500.0.
     */
    override fun isWithinRange(location: Location?, dropOffLocation: Location?): Boolean {
        return when {
            location == null -> false
            dropOffLocation == null -> false
            else -> {
                val distanceLimit = 500.0
                val (latitude, longitude) = location
                val (orderLatitude, orderLongitude) = dropOffLocation

                locationHelper.isWithinDistance(
                    latitude, longitude, orderLatitude, orderLongitude, distanceLimit
                )
            }
        }
    }

    /**
     * Overwrites the entry stored under the current page, which is the same key the
     * pendingProductQuantities setter uses.
     */
    override fun updateReturnList(returnItems: ArrayList<ReturnItemProductQuantity>) {
        localDataSource.saveReturnItems(currentPage, returnItems)
    }

    override fun setListReturnId(value: Int) {
        memoryDataSource.currentIndex = value
    }

    override fun setDate(value: DateOnly?) {
        memoryDataSource.store = value
    }

    override fun setFiltersEnabled(value: Boolean) {
        memoryDataSource.isSelected = value
    }

    /**
     * Writes the isSelected flag that isReturnSubmitted reads, so after this call that check
     * returns true.
     */
    override fun markReturnSent() = setFiltersEnabled(true)

    override val returnCountFlow get() = memoryDataSource.quantityFlow

    override suspend fun requestProductsReturn(request: ReturnProductsRequest) =
        returnProductRemoteDataSource.submit(request)

    /**
     * Emits the current location, or null when the failure callback runs. The flow stays open
     * until the collector cancels, and any value sent after that is dropped because trySend does
     * not throw on a closed channel.
     */
    override suspend fun getDriverLocationFlow() = callbackFlow<Location?> {
        locationHelper.requestCurrentLocation(
            { trySend(it) },
            { trySend(null) }
        )
        awaitClose { }
    }

    /**
     * No failure callback is passed here, so if no last location arrives the flow emits nothing
     * until it is cancelled.
     */
    override suspend fun getFallbackLocationUpdates() = callbackFlow<Location> {
        locationHelper.requestLastLocation(
            { trySend(it) },
        )
        awaitClose {  }
    }

    override suspend fun fetchPage(
        returnTaskId: Int,
        flag: Boolean,
        page: Int,
        pageSize: Int,
    ) = remoteDataSource
        .fetchReturnItemsPage(
            returnTaskId,
            flag,
            page,
            pageSize
        )

    override val warehouse get() = memoryDataSource.warehouse

    override fun setWarehouses(items: ArrayList<Warehouse>) {
        memoryDataSource.warehouses = items
    }

    override fun selectWarehouse(warehouse: Warehouse) {
        memoryDataSource.warehouse = warehouse
    }

    /**
     * Bridges the Rx stream of Location events into a Flow. Stream errors are only printed, and
     * the subscription is disposed when the collector cancels.
     */
    override suspend fun getLocationUpdates() = callbackFlow<Location> {
        val streamDisposable = EventBus.eventsOfType(Location::class.java).doOnEach {

        }.subscribe(
            {
                trySend(it)
            },
            { it.printStackTrace() }
        )
        awaitClose {
            streamDisposable.dispose()
        }
    }

    override fun getEmployeeId() = memoryDataSource.position

    override fun setReturnId(value: Int) {
        memoryDataSource.position = value
    }

    override val returnableCountFlow get() = memoryDataSource.totalFlow

    override fun getSelectedProducts() = memoryDataSource.returnItems

    override fun returnList() = memoryDataSource.returnItems

    /**
     * Reads the feature flag client on every call, and no value is cached here.
     */
    override fun isReturnActive() =
        launchDarkly.getBooleanFlag("enable-return-location-constraints")


    override fun isReturnSubmitted() = memoryDataSource.isSelected

    /**
     * Reads scannedItems, the same field originalItems returns, while the returnItems() function
     * reads items instead.
     */
    override val returnItems get() = memoryDataSource.scannedItems

    /**
     * Read fresh from currentIndex on each access, so a later setListReturnId call changes the key
     * used by every local-store call.
     */
    override val currentPage get() = memoryDataSource.currentIndex

    fun clearCache() {
        localDataSource.clearReturnItems(currentPage)
    }

    override fun returnItems() = memoryDataSource.items

    override fun originalItems() = memoryDataSource.scannedItems

    /**
     * Backed by the local store rather than memory, so changing the current page switches which
     * saved list both accessors see.
     */
    override var pendingProductQuantities
        get() = localDataSource.getReturnItems(currentPage)
        set(value) = localDataSource.saveReturnItems(currentPage, value)
}
