/*
 * Basket entry with no fields; its type alone distinguishes it among IBasketItem kinds.
 */
package com.pelnero.operation.data.model

class ItemDisclaimer : IBasketItem
