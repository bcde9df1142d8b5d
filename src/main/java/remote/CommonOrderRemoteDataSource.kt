/*
 * Remote data source for delivery order tasks that wraps two DeliverOrderApi calls in apiRequest
 * from BaseRemoteDataSource. Each suspend function returns a Flow of RequestState values carrying
 * the API's BaseResponse, so callers collect the flow rather than getting the response directly.
 */
package remote

import app.datasource.BaseRemoteDataSource
import app.time4.DateOnly
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

class CommonOrderRemoteDataSource(private val apiService: DeliverOrderApi) :
    BaseRemoteDataSource() {


    suspend fun setDriverOrderTaskStatus(
        orderTaskId: Int?,
        deliverOrderTaskStatusEnum: String?,
        deliveredAt: Double?,
        deliveredDate: DateOnly?,
        notes: String?,
        latitude: Double?,
        longitude: Double?,
        receiverName: String?,
        returnFailReason: String?,
    ): Flow<RequestState<BaseResponse<ChangeBulkStatusResponse>>> = apiRequest {
        // All arguments are forwarded by name and unchanged, nulls included; this data source adds
        // no checks of its own.
        apiService.setDriverOrderTaskStatus(
            orderTaskId = orderTaskId,
            deliverOrderTaskStatusEnum = deliverOrderTaskStatusEnum,
            deliveredAt = deliveredAt,
            deliveredDate = deliveredDate,
            notes = notes,
            latitude = latitude,
            longitude = longitude,
            receiverName = receiverName,
            returnFailReason = returnFailReason,
        )
    }

    /**
     * orderId and deliveryDate are passed to the API by position, in this order.
     */
    suspend fun getOrderDetails(orderId: Int?, deliveryDate: DateOnly?): Flow<RequestState<BaseResponse<OrderDetails>>> =
        apiRequest { apiService.getOrderDetails(orderId, deliveryDate) }
}
