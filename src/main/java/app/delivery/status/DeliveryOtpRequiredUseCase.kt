/*
 * True only when order details with an id exist, no code is stored for that id, and delivery OTP
 * is required; a null requirement counts as false.
 */
package app.delivery.status

import app.tracking.state.DriverOrderState

class DeliveryOtpRequiredUseCase(
    private val repository: DriverOrderState,
) {

    fun isOtpRequired(): Boolean {
        val details = repository.getOrderDetails() ?: return false
        val orderId = details.id ?: return false

        return !repository.hasCode(orderId) && details.deliveryOtpRequired == true
    }
}
