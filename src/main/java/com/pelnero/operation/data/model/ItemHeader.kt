/*
 * Basket entry holding a group name, one of the sealed IBasketItem kinds.
 */
package com.pelnero.operation.data.model

class ItemHeader(val groupName: String) : IBasketItem
