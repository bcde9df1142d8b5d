package app.orders

import app.datasource.BaseRemoteDataSource
import app.time4.DateOnly
import orders.OrderApi

/** The driver's orders of a day from the backend; the date goes as yyyy-MM-dd. */
class OrderRepositoryImpl(private val api: OrderApi) : BaseRemoteDataSource(), OrderRepository {
    override suspend fun fetchOrders(date: DateOnly, statuses: List<String>) =
        apiRequest { api.getDriverOrders(date.display(), statuses) }
}
