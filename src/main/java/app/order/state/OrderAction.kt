/*
 * Actions for an order screen. Plain commands are singleton objects. The other actions are classes
 * carrying the data they need, such as details, dialog counts, a scheduled delivery date or a
 * phone to call.
 */
package app.order.state

import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails

sealed class OrderAction {
    object Retry : OrderAction()
    object Refresh : OrderAction()
    object Confirm : OrderAction()
    object Dismiss : OrderAction()
    class SetLoading(val loading: Boolean) : OrderAction()
    class ShowDetails(val details: OrderDetails?) : OrderAction()
    class ShowTitle(val title: String) : OrderAction()
    class ShowSuccess(
        val iconRes: Int?,
        val successTitle: String,
        val successMessage: String
    ) : OrderAction()

    /**
     * count and flag may be null, unlike enabled.
     */
    class ShowCountDialog(val count: Int?, val enabled: Boolean, val flag: Boolean?) : OrderAction()
    class ShowDeliveryScheduled(
        val days: Int,
        val deliveryDate: DateOnly,
        val iconRes: Int?,
        val successTitle: String,
        val successMessage: String
    ) : OrderAction()

    /**
     * The phone is given as an integer code plus the number string.
     */
    class CallPhone(val code: Int, val phone: String) : OrderAction()
    object Cancel : OrderAction()
    object Back : OrderAction()
}
