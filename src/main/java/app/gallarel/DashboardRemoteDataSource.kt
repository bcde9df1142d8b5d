/*
 * Exposes the wallet balance and inventory preview calls of DeliverOrderApi as flows of
 * RequestState, each wrapped by apiRequest from BaseRemoteDataSource.
 */
package app.gallarel

import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import app.datasource.BaseRemoteDataSource
import kotlinx.coroutines.flow.Flow
import remote.DeliverOrderApi

class DashboardRemoteDataSource(
    private val apiService: DeliverOrderApi
) : BaseRemoteDataSource() {

    /**
     * The wallet payload type is nullable, so a successful response can still carry no balance,
     * unlike the inventory preview.
     */
    suspend fun getWalletBalance():
            Flow<RequestState<BaseResponse<DriverWalletBalance?>>> = apiRequest {
        apiService.getWalletBalance()
    }

    suspend fun getInventoryPreview():
            Flow<RequestState<BaseResponse<InventoryPreviewResponse>>> = apiRequest {
        apiService.getInventoryPreview()
    }
}
