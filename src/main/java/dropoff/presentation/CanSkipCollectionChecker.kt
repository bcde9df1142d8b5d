/*
 * Allows skipping cash collection when remaining cash is at most zero, the order is on credit, or
 * delivery without collection is permitted.
 */
package dropoff.presentation

import repository.OrderRepository

class CanSkipCollectionChecker(
    private val repository: OrderRepository
) {
    fun canSkipCollection(): Boolean {
        val orderDetails = repository.orderDetails() ?: return false
        // Missing payment data or remaining cash counts as unpaid.
        val cashPaid = orderDetails.dayPayment?.remaining_cash?.toDouble()?.let { it <= 0 } ?: false
        return cashPaid || orderDetails.isCredit || orderDetails.canDeliverWithoutCollection
    }
}
