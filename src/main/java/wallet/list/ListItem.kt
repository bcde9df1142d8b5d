package wallet.list

import inventory.InventoryProduct

// type holds the ordinal of the matching ItemType entry
sealed class ListItem(
    val type: Int
) {

    class HeaderItem(val index: Int) : ListItem(ItemType.Header.ordinal)

    /**
     * Reports the ItemType.Empty ordinal, so it has no type of its own.
     */
    class SpanItem(val start: Int, val end: Int) : ListItem(ItemType.Empty.ordinal)

    class ProductItem(val product: InventoryProduct, val selected: Boolean) :
        ListItem(ItemType.Product.ordinal)

}
