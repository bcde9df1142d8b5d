/*
 * Maps a raw status string back to its OrderStatus constant by comparing it with each constant's
 * status value in turn.
 */
package app.order2

import com.pelnero.domaincore.model.OrderStatus

class OrderStatusParser {

    /**
     * Null or unmatched strings fall back to ORDER_NEW, so an unrecognised status reads as a new
     * order. If two constants shared a status value, the earlier branch would win.
     */
    fun parseOrderStatus(status: String?) = when (status) {
        OrderStatus.ORDER_NEW.status -> OrderStatus.ORDER_NEW
        OrderStatus.ORDER_CONFIRMED.status -> OrderStatus.ORDER_CONFIRMED
        OrderStatus.ORDER_READY_PREPARATION.status -> OrderStatus.ORDER_READY_PREPARATION
        OrderStatus.ORDER_UNDER_PREPARATION.status -> OrderStatus.ORDER_UNDER_PREPARATION
        OrderStatus.ORDER_CANCELLED.status -> OrderStatus.ORDER_CANCELLED
        OrderStatus.ORDER_DELIVERED.status -> OrderStatus.ORDER_DELIVERED
        OrderStatus.ORDER_READY_DELIVERY.status -> OrderStatus.ORDER_READY_DELIVERY
        OrderStatus.ORDER_ON_THE_WAY.status -> OrderStatus.ORDER_ON_THE_WAY
        OrderStatus.ORDER_SKIPPED.status -> OrderStatus.ORDER_SKIPPED
        else -> OrderStatus.ORDER_NEW
    }
}
