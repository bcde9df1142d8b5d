package app.orders

import app.driverorder.model.DriverOrderResponse
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

/** The driver's orders of one day that are in one of the given statuses. */
interface OrderRepository {
    suspend fun fetchOrders(date: DateOnly, statuses: List<String>): Flow<RequestState<BaseResponse<DriverOrderResponse>>>
}
