package app.inventory2

import returns.ReturnItem
import app.shipment.model.LocalizedText

/**
 * Positions are plain Int values, and no class here checks them against any list's bounds.
 */
sealed class CartAction {
    class Flag protected constructor() : CartAction() {
        var isFlagged: Boolean = false
            private set
    }
    class Remove(val index: Int) : CartAction()
    class Move(val from: Int, val to: Int) : CartAction()
    class InvertedPair(val first: Int, val second: Int) : CartAction()
    class Toggle(val enabled: Boolean) : CartAction()
    class ToggleWithPayload(val enabled: Boolean, val payload: LocalizedText?) : CartAction()
    /**
     * The list is stored as given, not copied, so later changes by the caller show through.
     */
    class ItemsRemoved(val list: ArrayList<ReturnItem>) : CartAction()
    class ItemsAdded(val list: ArrayList<ReturnItem>) : CartAction()
    class SingleItem(val returnItem: ReturnItem): CartAction()
}
