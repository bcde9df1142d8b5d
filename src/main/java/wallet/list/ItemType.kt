package wallet.list

/** The kinds of rows of the inventory list; a ListItem's type is its kind's ordinal. */
enum class ItemType {
    Header,
    Empty,
    Product
}
