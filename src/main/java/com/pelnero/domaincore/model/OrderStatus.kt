package com.pelnero.domaincore.model

/**
 * The statuses of an order or shipment, each with the string the backend sends for it.
 */
enum class OrderStatus(val status: String) {
    ORDER_NEW("new"),
    ORDER_CONFIRMED("confirmed"),
    ORDER_UNDER_PREPARATION("under_preparation"),
    ORDER_READY_PREPARATION("ready_for_preparation"),
    ORDER_READY_DELIVERY("ready_for_delivery"),
    ORDER_ON_THE_WAY("on_the_way"),
    ORDER_DELIVERED("delivered"),
    ORDER_CANCELLED("cancelled"),
    ORDER_SKIPPED("skipped")
}
