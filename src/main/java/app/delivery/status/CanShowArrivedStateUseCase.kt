/*
 * Decides whether the arrived state shows by combining the self-delivery check, the customer-data
 * check and order fields read from DriverOrderState.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import com.pelnero.domaincore.model.OrderStatus

class CanShowArrivedStateUseCase(
    private val repository: DriverOrderState,
    private val didDriverArriveToCustomer: CanViewCustomerDataUseCase,
    private val applySelfDeliveryViewUseCase: IsSelfDeliveryUseCase
) {
    fun canShowArrivedState(): Boolean {
        return when {
            // The self-delivery view returns true before the customer-data check is consulted.
            applySelfDeliveryViewUseCase.shouldApplySelfDeliveryView() -> true
            !didDriverArriveToCustomer.canViewCustomerData() -> {
                val isTrackingActive = repository.isOffline && repository.isSynced && repository.isLoading
                val orderDetails = repository.orderDetails
                val isOrderCompleted = orderDetails?.currentStatus.let {
                    it == OrderStatus.ORDER_DELIVERED.status || it == OrderStatus.ORDER_CANCELLED.status
                }
                // When customer data can't be viewed, arrived shows unless isOffline, isSynced and
                // isLoading are all true, the date isn't past and the status is neither delivered
                // nor cancelled.
                val defaultShowArrivedState = !isTrackingActive ||
                        (orderDetails?.isDateInPast() == true) ||
                        isOrderCompleted
                defaultShowArrivedState
            }
            else -> true
        }
    }
}
