/*
 * Groups an order id with an optional, mutable product list and an expanded flag that is false by
 * default.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.Product

class PackagesGroup(
    val orderId: Int,
    var products: ArrayList<Product>? = null,
    var expanded: Boolean = false
)
