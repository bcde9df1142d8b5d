/*
 * Fetches order details through the interactor and passes each successful result to
 * setOrderDetails on the shared order state.
 */
package app.delivery.status

import app.orders2.OrderDetailsInteractor
import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RefreshOrderDetailsUseCase(
    private val repository: DriverOrderState,
    private val fetchDriverOrderDetailsUseCase: OrderDetailsInteractor
) {
    // Stores the fetched order details on success and passes every state on unchanged
    suspend operator fun invoke(): Flow<RequestState<BaseResponse<OrderDetails>>> =
        fetchDriverOrderDetailsUseCase.loadOrderDetails(
            orderId = repository.getRetryCount(),
            pushTo = repository.getStatus()
        ).map {
            // A success whose result is null leaves the stored order unchanged.
            if (it is RequestState.Success)
                it.response.result?.let { orderDetails ->
                    repository.setOrderDetails(orderDetails)
                }
            // Loading and error states pass through untouched, so the caller still sees the whole
            // request lifecycle.
            it
        }
}
