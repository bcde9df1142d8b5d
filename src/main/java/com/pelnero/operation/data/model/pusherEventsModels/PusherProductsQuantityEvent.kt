/*
 * Carries an order id, one of its order product ids and that product's ordered quantity, all read
 * from snake_case keys.
 */
package com.pelnero.operation.data.model.pusherEventsModels

import com.google.gson.annotations.SerializedName

data class PusherProductsQuantityEvent(

    @SerializedName("order_id")
    var orderID: Int,
    @SerializedName("order_product_id")
    var orderProductId: Int,
    @SerializedName("ordered_quantity")
    var orderedQuantity: Int,
)
