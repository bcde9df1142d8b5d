package deliver.order.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.order.state.PaymentEvent
import app.orderdelivery.DeliverOrderUseCase
import app.orderdelivery.OrderDetailsProvider
import app.orderdelivery.ShowRescheduledItemsDisclaimerUseCase
import app.orderupdates.usecase.ListenOnOrderPaymentUpdatedUseCase
import app.pelnelin.model.CashValidationResult
import app.pelnelin.model.PaymentMethod2
import com.pelnero.operation.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import order.tracking.BaseViewModel

/**
 * The collect-cash page of the deliver screen (an order paid on delivery): the driver picks how the customer pays, types
 * the cash taken, which must be what the order has left to pay (ShowRescheduledItemsDisclaimerUseCase), and swipes.
 */
class DeliverOnDeliveryPaymentOrderViewModel(
    private val app: Application,
    private val getOrderDetailsUseCase: OrderDetailsProvider,
    private val validateCashUseCase: ShowRescheduledItemsDisclaimerUseCase,
    private val confirmDeliverOrderUseCase: DeliverOrderUseCase,
    private val listenOnOrderPaymentUpdatedUseCase: ListenOnOrderPaymentUpdatedUseCase,
) : BaseViewModel() {
    private val events = MutableSharedFlow<PaymentEvent>(replay = 8)
    val eventsFlow: SharedFlow<PaymentEvent> = events
    private var method = PaymentMethod2.CASH
    private val details get() = getOrderDetailsUseCase.orderDetails

    val successTitle: String get() = app.getString(R.string.deliverySuccessTitle)
    val paymentMethodName: String get() = method.name
    val paymentLink: String? get() = details?.paymentLink
    val currencyName: String get() = details?.currencyName.orEmpty()
    val remainingCashText: String get() = "${details?.dayPayment?.remaining_cash ?: 0.0} $currencyName"

    init {
        // The page opens on cash; a payment link is offered when the order has one.
        sendState(PaymentEvent.ShowMethods(listOfNotNull(PaymentMethod2.CASH, paymentLink?.let { PaymentMethod2.PAYMENT_LINK })))
        selectPaymentMethod(PaymentMethod2.CASH)
        viewModelScope.launch(Dispatchers.IO) {
            val orderId = details?.id ?: return@launch
            listenOnOrderPaymentUpdatedUseCase.listen(orderId).collect { sendState(PaymentEvent.Processing) }
        }
    }

    fun getSuccessSubtitle(cash: String): String = app.getString(R.string.cashSuccessMsg, "$cash $currencyName")

    fun selectPaymentMethod(selected: PaymentMethod2) {
        method = selected
        sendState(PaymentEvent.ShowMethod(selected))
        sendState(PaymentEvent.SetSelected(selected == PaymentMethod2.CASH))
        // Only cash is confirmed here with the swipe; a link is paid by the customer.
        sendState(PaymentEvent.SetVisible(false))
    }

    fun onCashInputChanged(cash: String) {
        sendState(PaymentEvent.ShowAmount(false))
        sendState(PaymentEvent.SetVisible(cash.isNotEmpty()))
    }

    fun trackPaymentLinkOpened() = AnalyticsTracker.logCashCollectionClicked(app)

    /** A valid amount marks the order delivered with it; any other shows why it is refused. */
    fun onConfirmDelivery(cash: String) {
        val message = when (validateCashUseCase.validateInput(cash)) {
            CashValidationResult.VALID_CASH -> null
            CashValidationResult.EMPTY -> R.string.cashEmpty
            CashValidationResult.INVALID_NUMBER -> R.string.cashInvalid
            // The check names the result from the order's side: more (or less) is required than typed.
            CashValidationResult.LESS_AMOUNT_THAN_REQUIRED -> R.string.cashMore
            CashValidationResult.MORE_AMOUNT_THAN_REQUIRED -> R.string.cashLess
        }
        if (message != null) return sendState(PaymentEvent.ShowAmount(true, message))
        sendState(PaymentEvent.SetBusy(true))
        viewModelScope.launch(Dispatchers.IO) {
            confirmDeliverOrderUseCase.deliver(cash.toDouble()).collect { state ->
                handleRequestState(state) { response -> sendState(PaymentEvent.PaymentSucceeded(response)) }
            }
            sendState(PaymentEvent.SetBusy(false))
        }
    }

    private fun sendState(event: PaymentEvent) {
        viewModelScope.launch(Dispatchers.Main) { events.emit(event) }
    }
}
