package cyvadex

/**
 * A live change that touches the pickup list. A silent one concerns products already shown, so the
 * shown pages are fetched again in place; any other reloads the list from its first page.
 */
sealed class PickupListUpdate(private val silent: Boolean) {
    fun isSilent() = silent

    class ProductQuantityUpdated(silent: Boolean) : PickupListUpdate(silent)
    class ShipmentAssigned(silent: Boolean) : PickupListUpdate(silent)
    class ShipmentAssignmentRemoved(silent: Boolean) : PickupListUpdate(silent)
    class ShipmentRescheduled(silent: Boolean) : PickupListUpdate(silent)
    class ShipmentCancelled(silent: Boolean) : PickupListUpdate(silent)
}
