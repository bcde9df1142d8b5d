/*
 * True only when the state is selected and the order is marked credit, and null details give
 * false.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class HasCreditOrderUseCase(
    private val repository: DriverOrderState
) {
    fun hasCreditOrder(): Boolean {
        return repository.isSelected && (repository.orderDetails?.isCredit == true)
    }
}
