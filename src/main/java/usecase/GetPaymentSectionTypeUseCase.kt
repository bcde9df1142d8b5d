package usecase

import app.orders.api.OrderDetailsHolder
import app.wallet.state.WalletEvent

/**
 * What the done order's payment section shows: nothing for an order that wasn't delivered, the cash
 * collected that day when there is some, the amount of a credit order, else that no cash was collected.
 */
class GetPaymentSectionTypeUseCase(private val memory: OrderDetailsHolder) {
    operator fun invoke(): WalletEvent {
        val order = memory.getOrderDetails() ?: return WalletEvent.Idle
        val payment = order.dayPayment
        return when {
            order.currentStatus != "delivered" -> WalletEvent.Idle
            payment != null && payment.collected_cash > 0 -> WalletEvent.CashCollected(payment.collected_cash.toString())
            order.isCredit && payment != null -> WalletEvent.AmountChanged(payment.calc_grand_total.toString())
            else -> WalletEvent.Dismissed
        }
    }
}
