/*
 * Sealed set of wallet events: two singletons and two carrying a private string.
 */
package app.wallet.state

sealed class WalletEvent {

    object Idle: WalletEvent()

    class AmountChanged(private val amount: String): WalletEvent()

    class CashCollected(private val collectedCash: String): WalletEvent()

    object Dismissed: WalletEvent()
}
