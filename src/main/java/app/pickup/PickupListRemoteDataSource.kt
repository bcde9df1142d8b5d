/*
 * Thin wrappers over PickupListApiService. Each method passes its arguments unchanged into the
 * matching API call, wrapped in BaseRemoteDataSource.apiRequest. Each returns the Flow of
 * RequestState that apiRequest produces, so loading and error reporting come from the base class
 * rather than from here.
 */
package app.pickup

import app.datasource.BaseRemoteDataSource
import kotlinx.coroutines.flow.Flow
import cyvadex.CalculatePerOrderResponse
import cyvadex.CalculatePerOrderRequest
import cyvadex.HasExpectedReturnResponse
import com.pelnero.datacore.data.model.Product
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class PickupListRemoteDataSource(private val apiService: PickupListApiService) :
    BaseRemoteDataSource() {


    /**
     * A null request is handed to the API service as is, with no check here.
     */
    suspend fun calculateProductsPerOrder(request: CalculatePerOrderRequest?):
            Flow<RequestState<BasePaginationResponse<CalculatePerOrderResponse>>> {
        return apiRequest { apiService.calculateProductsPerOrder(request) }
    }

    suspend fun getDriverHasExpectedReturns():
            Flow<RequestState<BaseResponse<HasExpectedReturnResponse>>> =
        apiRequest { apiService.getDriverHasExpectedReturns() }

    suspend fun getInventoryPreview(): Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> =
        apiRequest { apiService.getInventoryPreview() }

    suspend fun getPickupProductsList(
        page: Int,
        expand: Boolean,
        perPage: Int,
        status: Int,
    ): Flow<RequestState<BasePaginationResponse<Product>>> {
        // Arguments are forwarded in the order page, expand, perPage, status, and the result is a
        // paginated list of Product.
        return apiRequest { apiService.getPickupProductsList(page, expand, perPage, status) }
    }
}
