/*
 * Maps the order's raw currentStatus string to an OrderStatus through OrderStatusParser, and
 * missing details pass null to the parser.
 */
package app.delivery.status

import app.order2.OrderStatusParser
import app.tracking.state.DriverOrderState
import com.pelnero.domaincore.model.OrderStatus

class GetOrderStatusUseCase(
    private val repository: DriverOrderState,
    private val mapOrderStatusUseCase: OrderStatusParser
) {
    fun getOrderStatus(): OrderStatus {
        return mapOrderStatusUseCase.parseOrderStatus(repository.orderDetails?.currentStatus)
    }
}
