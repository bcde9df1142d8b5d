/*
 * Passes the given order details straight to the repository's save call, with no validation or
 * transformation.
 */
package dropoff.presentation

import repository.OrderRepository
import com.pelnero.datacore.data.model.OrderDetails

class SaveOrderDetailsUseCase(
    private val repository: OrderRepository
) {
    fun saveOrderDetails(orderDetails: OrderDetails){
        repository.saveOrderDetails(orderDetails)
    }
}
