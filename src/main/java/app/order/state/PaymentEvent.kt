/*
 * Events for a payment view. Commands without data are singleton objects. The rest carry text,
 * flags, a chosen method, a list of methods, or the bulk status response of a successful payment.
 */
package app.order.state

import app.pelnelin.model.PaymentMethod2
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse

sealed class PaymentEvent {
    class ShowMessage(val message: String) : PaymentEvent()
    class ShowMethod(val type: PaymentMethod2) : PaymentEvent()
    class SetEnabled(val enabled: Boolean) : PaymentEvent()
    class SetBusy(val busy: Boolean) : PaymentEvent()
    class SetSelected(val isSelected: Boolean) : PaymentEvent()
    object Processing : PaymentEvent()
    class PaymentSucceeded(val bulkResponse: ChangeBulkStatusResponse) : PaymentEvent()
    class ShowText(val text: String?) : PaymentEvent()
    /**
     * Amount defaults to null, so hiding needs only show = false.
     */
    class ShowAmount(val show: Boolean, val amount: Int? = null) : PaymentEvent()
    object Retry : PaymentEvent()
    object Close : PaymentEvent()
    class SetVisible(val visible: Boolean) : PaymentEvent()
    /**
     * types may be null, which is distinct from an empty list.
     */
    class ShowMethods(val types: List<PaymentMethod2>?) : PaymentEvent()
    object Reset : PaymentEvent()
}
