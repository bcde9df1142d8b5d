/*
 * Builds epoch millis for the estimated delivery by joining the order's date and time slot and
 * parsing the result. It returns null when details or the slot are missing, or when parsing yields
 * null.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState
import dialog2.DateUtils
import java.util.Locale

class GetEstimatedDeliveryTimeUseCase(
    private val repository: DriverOrderState,
) {
    fun getEstimatedDeliveryTimeMillis(): Long? {
        val orderDetails = repository.orderDetails ?: return null
        orderDetails.estimatedDeliveryTime ?: return null
        // The slot's display text must be "HH:mm" to match the parse pattern below.
        val timeSlot = orderDetails.estimatedDeliveryTime!!.display() ?: return null
        val date = repository.status?.display() + " " + timeSlot
        return DateUtils.parseDate(date, "yyyy-MM-dd HH:mm", Locale.ENGLISH)?.time
    }
}
