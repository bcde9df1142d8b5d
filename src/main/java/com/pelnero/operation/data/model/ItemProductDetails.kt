/*
 * Basket entry carrying a products count and a canceled products count.
 */
package com.pelnero.operation.data.model

class ItemProductDetails(val productsCount: Int, val canceledProductsCount: Int) : IBasketItem
