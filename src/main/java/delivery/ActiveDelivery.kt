package delivery

import common.ActiveRequestTracker
import common.SelectionViewModel

/**
 * What the staff screens show right now, for hiding pushes they already reflect: the shipment and
 * the supplier request whose details are in front (0: none), and which order lists (tab types 1 to
 * 7) are on screen; a list on screen reloads from the push itself.
 */
object ActiveDelivery {
    fun currentShipmentId(): Int = SelectionViewModel.getSelectedShipmentId()

    fun currentRequestId(): Int = ActiveRequestTracker.getActiveRequestId()

    fun isConfirmedPhase(): Boolean = SelectionViewModel.isListVisible("new")

    fun isPreparing(): Boolean = SelectionViewModel.isListVisible("preparing")

    fun isPaymentSettled(): Boolean = SelectionViewModel.isListVisible("delivered")

    fun isRefunded(): Boolean = SelectionViewModel.isListVisible("current")

    fun isReadyForHandover(): Boolean = SelectionViewModel.isListVisible("past")

    fun isActive(): Boolean = SelectionViewModel.isListVisible("supplier_current")

    fun isOrderClosed(): Boolean = SelectionViewModel.isListVisible("supplier_past")
}
