/*
 * Exposes the current order details from DriverOrderState, or null when the state holds none.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.OrderDetails

class GetOrderDetailsUseCase(
    private val repository: DriverOrderState
) {
    fun getOrderDetails(): OrderDetails? {
        return repository.orderDetails
    }
}
