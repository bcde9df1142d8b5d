/*
 * Decides whether the loaded order is a different same-day order from the given id.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class OtherTodayOrderCheck(private val repository: DriverOrderState) {

    fun hasOtherTodayOrder(orderId: Int?): Boolean {

        val order = repository.orderDetails ?: return false

        // A null or -1 id, a non-true today check, or no loading state all give false.
        return orderId != null
                && orderId != -1
                && order.isOrderToday() == true
                && repository.isLoading == true
                && order.id != orderId
    }
}
