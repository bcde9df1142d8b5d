/*
 * Fetches order details by delegating straight to the remote data source, with no caching or
 * mapping.
 */
package app.order

import app.order.datasource.OrderRemoteDataSource
import app.order.remote.OrderDetailsRepository
import app.time4.DateOnly

class OrderDetailsRepositoryImpl(
    private val remoteDataSource: OrderRemoteDataSource
) : OrderDetailsRepository {

    /**
     * The return type is inferred from the data source call, and any failure propagates to the
     * caller unchanged.
     */
    override suspend fun getOrderDetails(
        orderId: Int,
        column: DateOnly
    ) =
        remoteDataSource.getOrderDetails(orderId, column)
}
