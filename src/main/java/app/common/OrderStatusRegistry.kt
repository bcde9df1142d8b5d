package app.common

import com.pelnero.operation.R

/** The statuses an order or shipment passes through and the text each shows. */
object OrderStatusRegistry {
    /** Status name as the server sends it, to its display text. */
    val statusTextRes: Map<String, Int>
        @JvmName("statusTextRes") get() = STATUS_TEXT

    fun getStatusTextRes(): Map<String, Int> = STATUS_TEXT

    /** Every status name, in the order above: the status filter's full selection. */
    fun getStatusNames(): ArrayList<String> = ArrayList(STATUS_TEXT.keys)

    /** Delivered and cancelled orders are finished; every other status, or none, is still open. */
    fun isFinished(status: String?): Boolean = status == "delivered" || status == "cancelled"

    private val STATUS_TEXT = mapOf(
        "new" to R.string.order_status_new,
        "pending" to R.string.order_status_pending,
        "confirmed" to R.string.order_status_confirmed,
        "under_preparation" to R.string.order_status_under_preparation,
        "ready_for_delivery" to R.string.order_status_ready_for_delivery,
        "on_the_way" to R.string.on_the_way,
        "delivered" to R.string.order_status_delivered,
        "cancelled" to R.string.cancelled
    )
}
