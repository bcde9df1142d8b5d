/*
 * Sends received product quantities for a pickup task to ReceiveProductApiService. The request is
 * built from the caller's fields and wrapped in apiRequest. The result is a Flow of RequestState
 * whose response body carries Unit.
 */
package app.pickup

import app.datasource.BaseRemoteDataSource
import kotlinx.coroutines.flow.Flow
import cyvadex.ReceiveProductUpdateRequest
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import pickup.model.PickupProductQuantity

class ReceiveProductRemoteDataSource(private val apiService: ReceiveProductApiService) :
    BaseRemoteDataSource() {

    suspend fun updateProductQuantity(
        receivedItems: ArrayList<PickupProductQuantity>?,
        pickupTaskId: Int?, latitude: Double?, longitude: Double?,
        status: Int, warehouseId: Int?, driverId: Int?
    ):
            Flow<RequestState<BaseResponse<Unit>>> {
        // The constructor arguments are positional, so their order must match
        // ReceiveProductUpdateRequest. Nullable values go through unchanged.
        val request = ReceiveProductUpdateRequest(
            receivedItems, pickupTaskId,
            latitude, longitude, status, warehouseId, driverId
        )
        return apiRequest { apiService.updateProductQuantity(request) }
    }
}
