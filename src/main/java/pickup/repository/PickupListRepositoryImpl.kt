/*
 * Serves the pickup screens by routing each InventoryPreviewRepository call to one of three
 * sources: the in-memory ReturnFlowState for warehouse, product, paging and flag state, the
 * PickupItemsStore for the cart, and the remote data source, whose Flows of RequestState are
 * returned as they are. The three location methods wrap callbacks or EventBus events in
 * callbackFlow producers. Every cart call passes the current pickupIndex to the store, so
 * setTotalCount must have run before setCartItems, getCartItems or clearSelection. Two boolean
 * answers come from feature flags rather than from any stored state.
 */
package pickup.repository

import android.location.Location

import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

import app.location.LocationHelper

import app.featureflags2.FeatureFlagClient

import app.events.EventBus

import app.inventory.InventoryPreviewRepository

import app.pickup.PickupListPusherChannel
import app.pickup.PickupListRemoteDataSource

import cyvadex.CalculatePerOrderResponse
import cyvadex.CalculatePerOrderRequest
import cyvadex.HasExpectedReturnResponse

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.MutableSharedFlow

import pickup.model.PickupProductQuantity

import returns.pickup.PickupItemsStore
import returns.pickup.ReturnFlowState

class PickupListRepositoryImpl constructor(
    private val memoryDataSource: ReturnFlowState,
    private val remoteDataSource: PickupListRemoteDataSource,
    private val localDataSource: PickupItemsStore,
    private val liveUpdatesDataSource: PickupListPusherChannel,
    private val launchDarkly : FeatureFlagClient,
    private val locationHelper: LocationHelper

) : InventoryPreviewRepository {

    override fun setCartItems(pickupProducts: ArrayList<PickupProductQuantity>) {
        // The pickupIndex read through getTotalCount goes with the items, and getCartItems and
        // clearSelection pass the same value, so all three must run under the same setTotalCount.
        localDataSource.savePickupItems(getTotalCount(), pickupProducts)
    }
    
    override fun isSignificantMove(
        lastLocation: Location?,
        currentLocation: Location?
    ): Boolean {
        // If either fix is missing, the result is false without calling the helper.
        if (lastLocation == null) return false
        if (currentLocation == null) return false
        
        // Returns the helper's within-distance check for the two points with a threshold of 500.0,
        // so true means the points fall inside that bound.
        return locationHelper.isWithinDistance(
            lat1 = lastLocation.latitude,
            lon1 = lastLocation.longitude,
            lat2 = currentLocation.latitude,
            lon2 = currentLocation.longitude,
            500.0
        )
    }

    override fun setSelectedItems(value: ArrayList<PickupProductQuantity>) {
        // Kept in memory only and read back through getSelectedItems. Nothing goes to the
        // PickupItemsStore, unlike with setCartItems.
        memoryDataSource.pickupItems = value
    }

    override fun getCartItems(): ArrayList<PickupProductQuantity> {
        return localDataSource.getPickupItems(getTotalCount())
    }
    override suspend fun loadInventoryPreview(): Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> {
        return remoteDataSource.getInventoryPreview()
    }
    /**
     * Each callback sends one value: the location, or null on failure, so collectors must handle
     * null.
     */
    override suspend fun getLocation(): Flow<Location?> = callbackFlow {
        locationHelper.requestCurrentLocation(
            onSuccess = { loc -> trySend(loc) },
            onFailure = { trySend(null) }
        )
        // callbackFlow throws IllegalStateException if its block ends without awaitClose. Here the
        // flow stays open until the collector cancels, so a caller wanting one value should use
        // first().
        awaitClose()
    }
    override suspend fun getLastLocation(): Flow<Location?> = callbackFlow {
        // Whatever the helper passes back is forwarded unchanged, including null.
        locationHelper.requestLastLocation { loc ->
            trySend(loc)
        }
        awaitClose()
    }
    override suspend fun loadProducts(
        inventoryPreviewId: Int,
        includeCamera: Boolean,
        limit: Int,
        offset: Int
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        return remoteDataSource.getPickupProductsList(inventoryPreviewId, includeCamera, limit, offset)
    }

    override suspend fun loadWarehouseStatus(): Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>> {
        return remoteDataSource.getDriverHasExpectedReturns()
    }

    override fun getWarehouse(): Warehouse? {
        return memoryDataSource.warehouse
    }

    override fun setWarehouses(list: ArrayList<Warehouse>?) {
        memoryDataSource.warehouses = list
    }

    override fun setWarehouse(warehouse: Warehouse?) {
        memoryDataSource.warehouse = warehouse
    }

    override suspend fun getDeviceLocation(): Flow<Location?> = callbackFlow {
        // Each collection opens its own EventBus subscription for Location events. Errors are only
        // printed and do not close the flow, so a collector simply stops getting values.
        val disposable: Disposable = EventBus
            .eventsOfType(Location::class.java)
            .doOnSubscribe { }
            .subscribe({ location ->
                trySend(location)
            }, { error ->
                error.printStackTrace()
            })
        // Dispose subscription when flow is cancelled
        awaitClose { disposable.dispose() }
    }

    override fun setLoading(value: Boolean) {
        // The name differs, but this writes the same confirmed flag that isRefreshing reads.
        memoryDataSource.confirmed = value
    }

    override fun getProducts(): ArrayList<Product> {
        return memoryDataSource.products
    }

    override fun isSyncing(): Boolean {
        return launchDarkly.getBooleanFlag("constraint-driver-pickup-with-returns-completion", false)
    }

    override fun getFilteredProducts(): ArrayList<Product> {
        return memoryDataSource.selectedProducts
    }

    override fun getPageIndex(): Int {
        return memoryDataSource.returnIndex
    }

    override fun getPageFlow(): MutableSharedFlow<Int> {
        // Hands out the shared limitFlow itself, so anything emitted here reaches every collector
        // of that flow.
        return memoryDataSource.limitFlow
    }

    override fun setPageIndex(value: Int) {
        // The page index is stored as returnIndex.
        memoryDataSource.returnIndex = value
    }

    override fun getTotalCountFlow(): MutableSharedFlow<Int> {
        return memoryDataSource.quantityFlow
    }

    override suspend fun searchProducts(
        request: CalculatePerOrderRequest?
    ): Flow<RequestState<BasePaginationResponse<CalculatePerOrderResponse>>> {
        return remoteDataSource.calculateProductsPerOrder(request)
    }

    override fun hasMorePages(): Boolean {
        // Unlike isSyncing, this flag lookup passes no second argument.
        return launchDarkly.getBooleanFlag("enable-pickup-location-constraints")
    }

    override fun setTotalCount(value: Int) {
        // pickupIndex is also the value every cart call passes to the PickupItemsStore, so
        // changing it changes what those calls use.
        memoryDataSource.pickupIndex = value
    }

    override fun getTotalCount(): Int {
        return memoryDataSource.pickupIndex
    }

    override fun isRefreshing(): Boolean {
        return memoryDataSource.confirmed
    }

    override fun clearSelection() {
        // Uses the current pickupIndex, the same value setCartItems used.
        localDataSource.clearPickupItems(getTotalCount())
    }

    override fun getSelectedItems(): ArrayList<PickupProductQuantity> {
        return memoryDataSource.pickupItems
    }


}
