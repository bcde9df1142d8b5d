/*
 * Remote data source for the pickup flow. It wraps three DeliverOrderApi calls in apiRequest from
 * BaseRemoteDataSource, so each suspend function returns the API result inside RequestState and
 * LocationResult2. Callers get paginated products, an inventory preview and the expected-returns
 * product info, and the class keeps no state between calls.
 */
package app.pickup.remote

import app.consent2.ProductInfo
import app.datasource.BaseRemoteDataSource
import app.flow.LocationResult2
import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class PickupListRemoteDataSource(
    private val apiService: DeliverOrderApi
) : BaseRemoteDataSource() {

    /**
     * The offset, increment, retryAttemp and limit arguments go to the API unchanged and in the
     * same order.
     */
    suspend fun getPickupProductsList(
        offset: Int,
        increment: Boolean,
        retryAttemp: Int,
        limit: Int
    ): LocationResult2<RequestState<BasePaginationResponse<Product>>> = apiRequest {
        apiService.getPickupProductsList(
            offset,
            increment,
            retryAttemp,
            limit
        )
    }

    suspend fun getInventoryPreview(): LocationResult2<RequestState<BaseResponse<InventoryPreviewResponse>>> = apiRequest {
        apiService.getInventoryPreview()
    }

    suspend fun getDriverHasExpectedReturns(): LocationResult2<RequestState<BaseResponse<ProductInfo>>> = apiRequest {
        apiService.getDriverHasExpectedReturns()
    }
}
