package app.common

/** Groups of the order statuses the server sends (see OrderStatusRegistry). */
object OrderStatusUtils {
    private val NOT_STARTED = setOf("new", "pending", "confirmed", "under_preparation", "ready_for_delivery")

    fun isDelivered(status: String?): Boolean = status == "delivered"

    fun isCancelled(status: String?): Boolean = status == "cancelled"

    /** Not yet on its way to the customer: the driver's next step is to start it. */
    fun isActive(status: String?): Boolean = status in NOT_STARTED
}
