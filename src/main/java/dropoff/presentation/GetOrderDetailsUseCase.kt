/*
 * Passes through the repository's current order details, which may be null, with no further
 * processing.
 */
package dropoff.presentation

import app.orders.OrderRepository
import com.pelnero.datacore.data.model.OrderDetails

class GetOrderDetailsUseCase(
    private val repository: OrderRepository
) {
    fun getOrderDetails() : OrderDetails?{
       return repository.orderDetails()
    }
}
