/*
 * Closed set of payment dialog events: three singletons, plus classes carrying a count, an amount,
 * or an optional dialog request with an enabled switch.
 */
package app.orders4

import dialog2.DialogType

sealed class PaymentEvent {

    object Opened : PaymentEvent()

    object Closed : PaymentEvent()

    object Unset : PaymentEvent()

    class CountSet(val count: Int) : PaymentEvent()

    class AmountSet(val amount: Int) : PaymentEvent()

    class PaymentRequest(
        val request: DialogType? = null,
        val enabled: Boolean = false
    ) : PaymentEvent()
}
