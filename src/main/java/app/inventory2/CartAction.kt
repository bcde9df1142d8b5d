/*
 * Defines the cart events as a closed set, so a `when` over a CartAction can cover every case
 * without an else branch. Most subclasses are immutable carriers of indices, flags, a localized
 * message or lists of ReturnItem.
 */
package app.inventory2

import app.returns.model.ReturnItem
import app.shipment.model.LocalizedText

sealed class CartAction {
    /**
     * isFlagged starts false and can be read anywhere but assigned only inside Flag.
     */
    class Flag protected constructor() : CartAction() {
        var isFlagged: Boolean = false
            private set
    }
    class Remove(val index: Int) : CartAction()
    class Move(val from: Int, val to: Int) : CartAction()
    class InvertedPair(val first: Int, val second: Int) : CartAction()
    class Toggle(val state: Boolean) : CartAction()
    class ToggleWithPayload(val state: Boolean, val message: LocalizedText?) : CartAction()
    class ItemsRemoved(val items: ArrayList<ReturnItem>) : CartAction()
    class ItemsAdded(val items: ArrayList<ReturnItem>) : CartAction()
    class ItemClicked(val item: ReturnItem): CartAction()
}
