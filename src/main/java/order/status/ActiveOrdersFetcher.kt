/*
 * Loads orders dated by an argument-free DateOnly whose status is one of seven listed statuses, in
 * a single suspending repository call.
 */
package order.status

import app.orders.OrderRepository
import app.time4.DateOnly
import com.pelnero.domaincore.model.OrderStatus

class ActiveOrdersFetcher(private val repository: OrderRepository) {

    suspend fun fetchActive() =
        repository.fetchOrders(
            DateOnly(),
            arrayListOf(
                OrderStatus.ORDER_NEW.status,
                OrderStatus.ORDER_CONFIRMED.status,
                OrderStatus.ORDER_SKIPPED.status,
                OrderStatus.ORDER_READY_DELIVERY.status,
                OrderStatus.ORDER_ON_THE_WAY.status,
                OrderStatus.ORDER_UNDER_PREPARATION.status,
                OrderStatus.ORDER_READY_PREPARATION.status,
            )
        )
}
