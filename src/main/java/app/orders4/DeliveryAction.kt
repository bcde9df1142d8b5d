/*
 * Closed set of user actions in a delivery flow. Each action carries the order index, date, phone,
 * order details or selected filter it concerns, plus callbacks the handler invokes.
 */
package app.orders4

import app.shipment.model.FiltersResult
import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails

sealed class DeliveryAction {

    class PhoneEntry(
        val index: Int,
        val customerPhone: String,
    ) : DeliveryAction()

    class DatePicker2(
        val index: Int,
        val deliveryDate: DateOnly,
        val onDismiss: () -> Unit,
    ) : DeliveryAction()

    class OtpVerified(
        val details: OrderDetails?,
        val onOtpValidationSuccess: () -> Unit,
    ) : DeliveryAction()

    /**
     * onSkipped defaults to a no-op, so callers may omit it; the Int? it receives may be null.
     */
    class SkipPrompt(

        val skippable : Boolean,val details: OrderDetails?, val onSkipped: (Int?) -> Unit = {}) : DeliveryAction()

    class DateChanged(val date: String) : DeliveryAction()

    class ItemSelected(val item : FiltersResult?) : DeliveryAction()

    object Cancelled : DeliveryAction()
}
