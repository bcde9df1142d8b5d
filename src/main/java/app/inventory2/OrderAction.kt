/*
 * Sealed set of order events; Charge keeps its enabled flag private.
 */
package app.inventory2

import app.shipment.model.LocalizedText

sealed class OrderAction {
    class Charge(private val enabled: Boolean, val payload: LocalizedText?) : OrderAction()
    class Flagged(val enabled: Boolean) : OrderAction()
    class Cancel : OrderAction()
}
