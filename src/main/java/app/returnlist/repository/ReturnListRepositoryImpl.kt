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
import app.returns.repository.ReturnRepository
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

    override fun cacheReturnItems(value: ArrayList<ReturnItemProductQuantity>) {
        memoryDataSource.setReturnItems(value)
    }

    /**
     * A null on either side counts as out of range.
     */
    override fun isWithinRange(location: Location?, dropOffLocation: Location?): Boolean {
        return when {
            location == null -> false
            dropOffLocation == null -> false
            else -> {
                val distanceLimit = 500.0
                // These destructuring declarations use the androidx component1 and component2
                // extensions, which give latitude then longitude.
                val (latitude, longitude) = location
                val (orderLatitude, orderLongitude) = dropOffLocation

                locationHelper.isWithinDistance(
                    latitude, longitude, orderLatitude, orderLongitude, distanceLimit
                )
            }
        }
    }

    /**
     * Stored items are keyed by the current page index, so setPageIndex must run before saving,
     * reading or clearing.
     */
    override fun saveReturnItems(returnItems: ArrayList<ReturnItemProductQuantity>) {
        localDataSource.saveReturnItems(getPageIndex(), returnItems)
    }

    override fun setPageIndex(value: Int) {
        memoryDataSource.setCurrentIndex(value)
    }

    override fun setReturnFilter(value: DateOnly) {
        memoryDataSource.setStore(value)
    }

    override fun setSyncing(value: Boolean) {
        memoryDataSource.setSelected(value)
    }

    override fun observeItemCount() = memoryDataSource.quantityFlow

    override suspend fun submitReturnRequest(request: ReturnProductsRequest) =
        returnProductRemoteDataSource.submit(request)

    /**
     * Emits the current location, or null when the request fails. awaitClose keeps the flow open
     * until the collector cancels. callbackFlow throws IllegalStateException if the block returns
     * without it.
     */
    override suspend fun getCurrentDriverLocation() = callbackFlow {
        locationHelper.requestCurrentLocation(
            { trySend(it) },
            { trySend(null) }
        )
        awaitClose { }
    }

    /**
     * Only the success callback sends a value, so if no location arrives nothing is emitted and
     * the flow stays open until cancelled.
     */
    override suspend fun getLastKnownLocation() = callbackFlow {
        locationHelper.requestLastLocation(
            { trySend(it) },
        )
        awaitClose {  }
    }

    override suspend fun fetchReturnPage(
        warehouseId: Int,
        flag: Boolean,
        page: Int,
        pageSize: Int,
    ) = remoteDataSource
        .fetchReturnItemsPage(
            warehouseId,
            flag,
            page,
            pageSize
        )

    override fun getWarehouse() = memoryDataSource.warehouse

    override fun setWarehouses(items: ArrayList<Warehouse>) {
        memoryDataSource.setWarehouses(items)
    }

    override fun setWarehouse(warehouse: Warehouse) {
        memoryDataSource.setWarehouse(warehouse)
    }

    /**
     * Relays Location events from the EventBus. Errors are only printed and not passed to the
     * collector, so the flow does not close on failure.
     */
    override suspend fun listenOnDriverLocationUpdates() = callbackFlow {
        val streamDisposable = EventBus.observeOnListener(Location::class.java).doOnEach {

        }.subscribe(
            {
                trySend(it)
            },
            { it.printStackTrace() }
        )
        // Disposing on close ends the bus subscription when the collector cancels.
        awaitClose {
            streamDisposable.dispose()
        }
    }

    override fun getItemCount() = memoryDataSource.position

    override fun setPageSize(value: Int) {
        memoryDataSource.setPosition(value)
    }

    override fun observePageIndex() = memoryDataSource.totalFlow

    override fun getCachedReturnItems() = memoryDataSource.returnItems

    override fun isReturnLocationConstraintEnabled() =
        launchDarkly.getBooleanFlag("enable-return-location-constraints")


    override fun isCacheValid() = memoryDataSource.isSelected

    override fun getCachedReturnProducts() = memoryDataSource.scannedItems

    override fun getPageIndex() = memoryDataSource.currentIndex

    override fun clearCache() {
        localDataSource.clearReturnItems(getPageIndex())
    }

    override fun getCachedReturnPages() = memoryDataSource.getItems()

    override fun getStoredReturnItems() = localDataSource.getReturnItems(getPageIndex())
}
