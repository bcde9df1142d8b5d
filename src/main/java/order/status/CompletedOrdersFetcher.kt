/*
 * Loads orders for the caller's chosen date whose status is delivered or cancelled, using one
 * suspending repository call.
 */
package order.status

import app.orders.OrderRepository
import app.time4.DateOnly
import com.pelnero.domaincore.model.OrderStatus

class CompletedOrdersFetcher(private val repository: OrderRepository) {

    suspend fun fetchCompleted(date: DateOnly) =
        repository.fetchOrders(
            date,
            listOf(
                OrderStatus.ORDER_DELIVERED.status,
                OrderStatus.ORDER_CANCELLED.status
            )
        )
}
