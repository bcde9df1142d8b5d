/*
 * Maps each shipment, order-product and payment update action to its lowercase string name, and
 * maps such a name back to its constant.
 */
package com.pelnero.datacore.data.model

enum class LogActions(val actionName: String) {

    UPDATE_SHIPMENT_DRIVER("update_shipment_driver"),
    UPDATE_SHIPMENT_SHOPPER("update_shipment_shopper"),
    UPDATE_SHIPMENT_BRANCH("update_shipment_branch"),
    UPDATE_SHIPMENT_STATUS("update_shipment_status"),
    UPDATE_SHIPMENT_GRAND_TOTAL("update_shipment_grand_total"),
    UPDATE_SHIPMENT_PROMO_CODE("update_shipment_promo_code"),
    UPDATE_ORDER_PRODUCT_QUANTITY("update_order_product_quantity"),
    UPDATE_ORDER_PRODUCT_PRICE("update_order_product_price"),
    UPDATE_ORDER_PRODUCT_ITEM_COST("update_order_product_item_cost"),
    UPDATE_SHIPMENT_PAYMENT_REMAINING_CASH("update_shipment_payment_remaining_cash"),
    UPDATE_SHIPMENT_PAYMENT_STATUS("update_shipment_payment_status"),
    UPDATE_SHIPMENT_PAYMENT_WALLET("update_shipment_payment_wallet"),
    UPDATE_SHIPMENT_PAYMENT_CASH("update_shipment_payment_cash"),
    UPDATE_SHIPMENT_PAYMENT_ONLINE("update_shipment_payment_online");


    companion object {
        /**
         * Built once, with each constant keyed by its actionName; if two constants ever shared a
         * name, the later one would win.
         */
        private val map = values().associateBy(LogActions::actionName)
        /**
         * Returns null for unknown names: "update_shipment_status" gives UPDATE_SHIPMENT_STATUS,
         * but "Update_Shipment_Status" gives null, because keys must match exactly.
         */
        fun getActionFromActionName(actionName: String) = map[actionName]
    }
}
