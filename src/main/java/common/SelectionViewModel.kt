package common

/**
 * State the home screens share with the lists they show: set when the filter dialog is opened, so
 * the lists reload once the new filter result arrives, and cleared by the list that reloads last.
 */
object SelectionViewModel {

    @Volatile
    private var filterChanged = false

    fun isFilterChanged(): Boolean = filterChanged

    fun setFilterChanged(changed: Boolean) {
        filterChanged = changed
    }

    /** The shipment whose details screen is in front (0: none). */
    @Volatile
    private var selectedShipmentId = 0

    fun getSelectedShipmentId(): Int = selectedShipmentId

    fun setSelectedShipmentId(shipmentId: Int) {
        selectedShipmentId = shipmentId
    }

    /** The home lists on screen: each list marks itself while it is resumed. */
    private val visibleLists = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    fun isListVisible(list: String): Boolean = list in visibleLists

    private fun setListVisible(list: String, visible: Boolean) {
        if (visible) visibleLists.add(list) else visibleLists.remove(list)
    }

    fun setNewOrdersVisible(visible: Boolean) = setListVisible("new", visible)
    fun setPreparingOrdersVisible(visible: Boolean) = setListVisible("preparing", visible)
    fun setDeliveredOrdersVisible(visible: Boolean) = setListVisible("delivered", visible)
    fun setNewOrdersMaterialsKeeperVisible(visible: Boolean) = setListVisible("current", visible)
    fun setPreparingOrdersMaterialsKeeperVisible(visible: Boolean) = setListVisible("past", visible)
    fun setBrowserVisible(visible: Boolean) = setListVisible("supplier_current", visible)
    fun setDeliveredOrdersMaterialsKeeperVisible(visible: Boolean) = setListVisible("supplier_past", visible)

    /** The order lists of the same tabs (types 1 to 7) mark the same lists. */
    fun setNewOrdersShown(shown: Boolean) = setNewOrdersVisible(shown)
    fun setPastOrdersShown(shown: Boolean) = setPreparingOrdersVisible(shown)
    fun setDeliveredOrdersShown(shown: Boolean) = setDeliveredOrdersVisible(shown)
    fun setAllNewOrdersShown(shown: Boolean) = setNewOrdersMaterialsKeeperVisible(shown)
    fun setAllPastOrdersShown(shown: Boolean) = setPreparingOrdersMaterialsKeeperVisible(shown)
    fun setActiveOrdersShown(shown: Boolean) = setBrowserVisible(shown)
    fun setClosedOrdersShown(shown: Boolean) = setDeliveredOrdersMaterialsKeeperVisible(shown)
}
