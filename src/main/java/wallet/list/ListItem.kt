package wallet.list

import inventory.InventoryProduct

// type holds the ordinal of the matching ListItemType entry
sealed class ListItem(
    val type: Int
) {

    class HeaderItem(val index: Int) : ListItem(ListItemType.Header.ordinal)

    /**
     * Reports the ListItemType.Empty ordinal, so it has no type of its own.
     */
    class SpanItem(val start: Int, val end: Int) : ListItem(ListItemType.Empty.ordinal)

    class ProductItem(val data: InventoryProduct, val selected: Boolean) :
        ListItem(ListItemType.Product.ordinal)

}
