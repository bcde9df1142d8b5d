package app.orders

import app.time4.DateOnly
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.operation.data.model.DriverOrderResponse
import kotlinx.coroutines.flow.Flow

/** The driver's orders of a day. */
interface OrderRepository {
    suspend fun fetchOrders(date: DateOnly, statuses: List<String>): Flow<RequestState<BaseResponse<DriverOrderResponse>>>
}
