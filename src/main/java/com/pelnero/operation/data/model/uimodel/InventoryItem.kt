/*
 * Models three closed kinds of inventory list row, each tagged with an integer type.
 */
package com.pelnero.operation.data.model.uimodel

import com.pelnero.operation.data.model.inventory.InventoryProduct

/**
 * type is the InventoryItemType ordinal: Header is 0, Empty is 1 and Product is 2.
 */
sealed class InventoryItem(val type: Int) {
    class Header(val titleRes: Int): InventoryItem(InventoryItemType.Header.ordinal)
    class Empty(val titleRes: Int, val msgRes: Int): InventoryItem(InventoryItemType.Empty.ordinal)
    class Product(val data: InventoryProduct, val isReturn: Boolean): InventoryItem(InventoryItemType.Product.ordinal)
}
