package app.common

/**
 * Whether the home lists show orders (0) or shipments (1). Log-in sets shipments; the view-by
 * dialog changes it.
 */
object ListTypePrefs {

    var type: Int = 1

    val listType: Int get() = type

    fun setListType(listType: Int) {
        type = listType
    }
}
