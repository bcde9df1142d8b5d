package app.order.datasource

import app.datasource.BaseRemoteDataSource
import app.time4.DateOnly
import remote.DeliverOrderApi

/** A driver's order of a day from the backend; apiRequest wraps the call's outcome in a RequestState. */
class OrderRemoteDataSource(private val apiService: DeliverOrderApi) : BaseRemoteDataSource() {
    suspend fun getOrderDetails(orderId: Int, deliveryDate: DateOnly) =
        apiRequest { apiService.getOrderDetails(orderId, deliveryDate) }
}
