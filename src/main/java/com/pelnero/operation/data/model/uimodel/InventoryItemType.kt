/*
 * Lists the three inventory row kinds; InventoryItem stores each ordinal, so reordering these
 * changes stored values.
 */
package com.pelnero.operation.data.model.uimodel

enum class InventoryItemType {
    Header,
    Empty,
    Product,
}
