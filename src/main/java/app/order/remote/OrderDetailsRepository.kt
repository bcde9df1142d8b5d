package app.order.remote

import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/**
 * Network contract for details of an order.
 */
interface OrderDetailsRepository {

    /**
     * Loads the details of orderId for deliveryDate. The result wraps OrderDetails in BaseResponse
     * and RequestState.
     */
    suspend fun getOrderDetails(orderId: Int, deliveryDate: DateOnly): Flow<RequestState<BaseResponse<OrderDetails>>>
}
