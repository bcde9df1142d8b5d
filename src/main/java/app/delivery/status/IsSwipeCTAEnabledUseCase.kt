/*
 * Maps the stored order to a flow of the swipe button's state. It gives null when no order is
 * stored or the order is delivered or cancelled, a live flow while it is on the way, and one
 * computed value for any other status.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.OrderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class IsSwipeCTAEnabledUseCase(
    private val repository: DriverOrderState,
    private val isDeliveryBlockedDueToExitUseCase: IsDeliveryBlockedDueToExitUseCase,
    private val didDriverArriveToCustomer: CanViewCustomerDataUseCase
) {
    /**
     * The order is read once per call, so a later status change needs a new call to switch
     * branches.
     */
    suspend operator fun invoke(): Flow<Boolean?> {
        repository.getOrderDetails()?.let { orderDetails ->
            return when {
                orderDetails.currentStatus == OrderStatus.ORDER_ON_THE_WAY.status -> getDropOffButtonEnabled(orderDetails)
                // Finished orders map to null rather than false.
                orderDetails.currentStatus == OrderStatus.ORDER_DELIVERED.status ||
                        orderDetails.currentStatus == OrderStatus.ORDER_CANCELLED.status -> flowOf(null)
                else -> flowOf(isDropOffBlocked(orderDetails))
            }
        }
        return flowOf(null)
    }

    // While on the way, the state follows the exit-blocking flow combined with the driver and order checks
    private suspend fun getDropOffButtonEnabled(orderDetails: OrderDetails) =
        isDeliveryBlockedDueToExitUseCase().map { !it && didDriverArriveToCustomer.canViewCustomerData() || !repository.isLoading() || !repository.isOffline() || !repository.isExpired() || orderDetails.isDateInPast() }

    private fun isDropOffBlocked(orderDetails: OrderDetails): Boolean {
        val orderReady =
            orderDetails.currentStatus != OrderStatus.ORDER_READY_DELIVERY.status && repository.isEnabled()
        val onProgress = !orderDetails.isCurrentOrder &&
                repository.isLoading() && repository.isOffline()
        // Since && binds tighter than ||, this reads: skipped, or neither in progress nor ready,
        // or past-dated and not ready. For example, a READY_DELIVERY order with onProgress false
        // gives true.
        return orderDetails.currentStatus == OrderStatus.ORDER_SKIPPED.status ||
                onProgress.not() && orderReady.not() || orderDetails.isDateInPast() && orderReady.not()
    }

}
