/*
 * With the tag check on, access depends on the client id appearing in the state's tags. Otherwise
 * it uses the order's own flag, and missing details give false.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class CanViewCustomerDataUseCase(
    private val repository: DriverOrderState
) {
    fun canViewCustomerData(): Boolean {
        val orderDetails = repository.orderDetails
        return if (repository.isClientTagCheckEnabled) {
            orderDetails?.client?.id.toString() in repository.tags
        } else {
            orderDetails?.canViewCustomerData ?: false
        }
    }
}
