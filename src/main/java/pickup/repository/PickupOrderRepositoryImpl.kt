/*
 * Adapts the remote product-quantity update to the InventoryStockFetcher interface.
 * loadStockLevels passes its arguments in the same order to updateProductQuantity and returns that
 * call's Flow of request states unchanged.
 */
package pickup.repository

import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

import kotlinx.coroutines.flow.Flow

import app.pickup.ReceiveProductRemoteDataSource

import app.inventory.InventoryStockFetcher

import pickup.model.PickupProductQuantity

class PickupOrderRepositoryImpl(
    private val remoteDataSource: ReceiveProductRemoteDataSource
) : InventoryStockFetcher {
    override suspend fun loadStockLevels(
        item: ArrayList<PickupProductQuantity>?,
        warehouseId: Int?,
        latitude: Double?,
        longitude: Double?,
        inventoryPreviewId: Int,
        limit: Int?,
        offset: Int?
    ): Flow<RequestState<BaseResponse<Unit>>> {
        // Null items, warehouse, coordinates and paging values are passed on as null, with no
        // checks or defaults applied here.
        return remoteDataSource.updateProductQuantity(item, warehouseId, latitude, longitude, inventoryPreviewId, limit, offset)
    }
}
