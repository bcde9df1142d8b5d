/*
 * Decides whether the arrival action shows by requiring a current, loading, offline, in-progress
 * order, then checking tracking state or customer-data access.
 */
package app.delivery.status

import app.common.OrderStatusUtils
import app.tracking.state.DriverOrderState
import com.pelnero.datacore.data.model.OrderDetails

class ShouldShowArrivalActionUseCase(
    private val repository: DriverOrderState,
    private val driverArriveToCustomer: CanViewCustomerDataUseCase
) {
    private fun isTrackingActive() = repository.isVisible && repository.isSynced

    private fun isOrderInProgress(orderDetails: OrderDetails?): Boolean {
        return "on_the_way" == orderDetails?.currentStatus
                || "ready_for_delivery" == orderDetails?.currentStatus
                || OrderStatusUtils.isActive(orderDetails?.currentStatus) && !repository.isEnabled
    }

    fun shouldShowArrivalAction(): Boolean {
        val orderDetails = repository.orderDetails
        return orderDetails?.isCurrentOrder == true &&
                repository.isLoading &&
                repository.isOffline &&
                isOrderInProgress(orderDetails) &&
                (!isTrackingActive() || driverArriveToCustomer.canViewCustomerData())
    }
}
