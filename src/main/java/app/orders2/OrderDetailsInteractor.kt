package app.orders2

import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import remote.CommonOrderRemoteDataSource

/** Loads a driver's order with its details as they stand on a delivery date. */
class OrderDetailsInteractor(private val remoteDataSource: CommonOrderRemoteDataSource) {
    suspend fun loadOrderDetails(orderId: Int?, pushTo: DateOnly?): Flow<RequestState<BaseResponse<OrderDetails>>> =
        remoteDataSource.getOrderDetails(orderId, pushTo)
}
