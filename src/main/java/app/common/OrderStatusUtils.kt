package app.common

import com.pelnero.operation.R

/** Groups of the order statuses the server sends (see OrderStatusRegistry). */
object OrderStatusUtils {
    private val NOT_STARTED = setOf("new", "pending", "confirmed", "under_preparation", "ready_for_delivery")

    fun isDelivered(status: String?): Boolean = status == "delivered"

    fun isCancelled(status: String?): Boolean = status == "cancelled"

    /** Not yet on its way to the customer: the driver's next step is to start it. */
    fun isActive(status: String?): Boolean = status in NOT_STARTED

    /** Status to its text, as drivers see it: the same texts as OrderStatusRegistry. */
    fun getStatusIcons(): Map<String, Int> = OrderStatusRegistry.getStatusTextRes()

    /** The colour a status shows in: finished, cancelled, on its way, or not started. */
    fun getStatusIconRes(status: String?): Int = when {
        isDelivered(status) -> R.color.status_done
        isCancelled(status) -> R.color.status_cancelled
        isActive(status) -> R.color.status_not_started
        else -> R.color.status_in_progress
    }
}
