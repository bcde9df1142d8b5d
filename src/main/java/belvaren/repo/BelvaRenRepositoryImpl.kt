/*
 * Implements OrderRepository by forwarding order requests to the remote data source and returning
 * its flow of request states unchanged.
 */
package belvaren.repo

import app.driverorder.model.DriverOrderResponse
import app.time4.DateOnly
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import app.orders.OrderRepository
import welvonix.DriverOrdersRemoteDataSource
import kotlinx.coroutines.flow.Flow

class BelvaRenRepositoryImpl(
    private val remoteDataSource: DriverOrdersRemoteDataSource
) : OrderRepository  {

    /**
     * Adds no caching or mapping, and the date and id list pass through as given.
     */
    override suspend fun fetchOrders(
        date: DateOnly, ids: List<String>): Flow<RequestState<BaseResponse<DriverOrderResponse>>> {
        return remoteDataSource.getDriverOrders(date, ids)
    }
}
