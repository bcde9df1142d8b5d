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
}
