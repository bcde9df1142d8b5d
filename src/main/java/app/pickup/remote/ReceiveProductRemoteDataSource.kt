/*
 * Remote data source that sends one product's quantity update for an order through
 * ReceiveProductApi, wrapped in apiRequest. Latitude, longitude and reasonId may be null and are
 * passed on as given, and the response body is Unit.
 */
package app.pickup.remote

import app.datasource.BaseRemoteDataSource
import app.flow.LocationResult2
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState

class ReceiveProductRemoteDataSource(
    private val apiService: ReceiveProductApi
) : BaseRemoteDataSource() {
    suspend fun updateProductQuantity(
        orderId: Int,
        productId: Int,
        latitude: Double?,
        longitude: Double?,
        quantity: Int,
        reasonId: Int?,
    ): LocationResult2<RequestState<BaseResponse<Unit>>> = apiRequest {
        apiService.updateProductQuantity(orderId, productId, latitude, longitude, quantity, reasonId)
    }
}
