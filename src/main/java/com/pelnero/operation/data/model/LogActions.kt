/*
 * Maps each shipment log action to the string name used for it in log data, grouped as shipment,
 * product and payment actions. The companion builds a lookup from names to constants once, so a
 * name read back from data can be turned into its action.
 */
package com.pelnero.operation.data.model

enum class LogActions(val actionName: String) {
    UPDATE_SHIPMENT_DRIVER("update_shipment_driver"),
    UPDATE_SHIPMENT_SHOPPER("update_shipment_shopper"),
    UPDATE_SHIPMENT_BRANCH("update_shipment_branch"),
    UPDATE_SHIPMENT_STATUS("update_shipment_status"),
    UPDATE_SHIPMENT_GRAND_TOTAL("update_shipment_grand_total"),
    UPDATE_SHIPMENT_PROMO_CODE("update_shipment_promo_code"),

    // Product action names
    UPDATE_ORDER_PRODUCT_QUANTITY("update_order_product_quantity"),
    UPDATE_ORDER_PRODUCT_PRICE("update_order_product_price"),
    UPDATE_ORDER_PRODUCT_ITEM_COST("update_order_product_item_cost"),

    // Payment log actions
    UPDATE_SHIPMENT_PAYMENT_REMAINING_CASH("update_shipment_payment_remaining_cash"),
    UPDATE_SHIPMENT_PAYMENT_STATUS("update_shipment_payment_status"),
    UPDATE_SHIPMENT_PAYMENT_WALLET("update_shipment_payment_wallet"),
    UPDATE_SHIPMENT_PAYMENT_CASH("update_shipment_payment_cash"),
    UPDATE_SHIPMENT_PAYMENT_ONLINE("update_shipment_payment_online");

    companion object {
        private val map = values().associateBy(LogActions::actionName)
        /**
         * Returns null for any unlisted name; matching is exact, so a differently cased name also
         * gives null.
         */
        fun getActionFromActionName(actionName: String) = map[actionName]
    }
}
