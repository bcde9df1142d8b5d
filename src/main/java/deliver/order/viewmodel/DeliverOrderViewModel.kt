/*
 * Drives the deliver-order screen by turning queries on injected order and payment collaborators
 * into OrderAction values pushed through one shared flow. initDeliverOrder is the entry point: it
 * stores the delivery data, rounds amounts, emits the payment-type, loading and title states, and
 * starts the live-update listener. Later UI calls (delivery confirmed, client phone, next order,
 * details) each emit one action. Every emission goes through sendState, so observers must collect
 * getStateFlow before calling in, because nothing is replayed.
 */
package deliver.order.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.events.EventBus
import app.order.state.OrderAction
import app.orderdelivery.DeliveryDateChangeChecker
import app.orderdelivery.DeliveryEnabledChecker
import app.orderdelivery.DeliveryStatusResolver
import app.orderdelivery.OrderDeliverySaver
import app.orderdelivery.OrderDetailsProvider
import app.orderdelivery.OrderStateResetter
import app.orderdelivery.PaymentAmountRounder
import app.orderdelivery.PaymentCompleteChecker
import app.orderdelivery.PaymentStateProvider
import app.orderdelivery.PendingSyncChecker
import app.orderdelivery.ReadyToDeliverChecker
import app.orderupdates.usecase.ListenOnOrderStatusUpdatesUseCase
import app.orderupdates.usecase.ListenOnProductQuantityUpdatesUseCase
import app.orderupdates.usecase.ListenOnShipmentAssignmentChangedUseCase
import app.orderupdates.usecase.ListenOnShipmentRescheduledUseCase
import app.shipment.model.ShipmentChangeStatus
import app.pelnelin.model.PaymentType
import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.domaincore.model.OrderStatus
import com.pelnero.operation.R.string as DeliverStringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import order.tracking.BaseViewModel

class DeliverOrderViewModel(
    private val app: Application,
    private val initDeliverOrderValuesUseCase: OrderDeliverySaver,
    private val getOrderDetailsUseCase: OrderDetailsProvider,
    private val getFinishedPickupValueUseCase: DeliveryEnabledChecker,
    private val getValidSequenceValueUseCase: PendingSyncChecker,
    private val shouldOpenNextOrderUseCase: DeliveryDateChangeChecker,
    private val roundCashValuesUseCase: PaymentAmountRounder,
    private val getPaymentTypeUseCase: DeliveryStatusResolver,
    private val isShareInvoiceEnabledUseCase: PaymentCompleteChecker,
    private val listenOnShipmentAssignmentChangedUseCase: ListenOnShipmentAssignmentChangedUseCase,
    private val listenOnShipmentRescheduledUseCase: ListenOnShipmentRescheduledUseCase,
    private val listenOnOrderStatusUpdatesUseCase: ListenOnOrderStatusUpdatesUseCase,
    private val listenOnProductQuantityUpdatesUseCase: ListenOnProductQuantityUpdatesUseCase,
    private val removeOtpUseCase: OrderStateResetter,
    private val isOrderFeedbackEnabledUseCase: ReadyToDeliverChecker,
    private val getOrderDeliveryDateUseCase: PaymentStateProvider
) : BaseViewModel() {
    /**
     * Created on first access as a MutableSharedFlow with no replay and no extra buffer, so each
     * emit waits until current collectors take the value, and a value emitted while nobody is
     * subscribed is dropped.
     */
    private val stateChannelLazy = lazy { MutableSharedFlow<OrderAction>() }
    /**
     * Initialized from stateChannelLazy, so that field must stay declared above this one; if it
     * were moved below, this initializer would read it before it is assigned.
     */
    private val stateFlow: SharedFlow<OrderAction> = createStateChannel()

    /**
     * Call once the order is known; saveDelivery runs first, then rounding, then the payment-type,
     * loading and title states and the listener, in that order. Each call launches one more
     * live-update collector.
     */
    fun initDeliverOrder(
        orderDetails: OrderDetails?,
        availabilityDate: DateOnly?,
        isReturnFlow: Boolean,
        fromCache: Boolean
    ) {
        initDeliverOrderValuesUseCase.saveDelivery(
            orderDetails,
            availabilityDate,
            isReturnFlow,
            fromCache
        )
        roundCashValuesUseCase.roundAmounts()
        emitPaymentTypeState()
        showShareInvoice()
        listenOnLiveUpdates(orderDetails)
        showOrderDeliveredMessage(orderDetails)
    }

    /**
     * Sends SetLoading carrying the isPaymentComplete result, so true gives SetLoading(true).
     */
    private fun showShareInvoice() {
        sendState(OrderAction.SetLoading(isShareInvoiceEnabledUseCase.isPaymentComplete()))
    }

    /**
     * With a null orderDetails or a null id, the title receives the text "null", because toString
     * is called on the nullable id.
     */
    private fun showOrderDeliveredMessage(orderDetails: OrderDetails?) {
        sendState(
            OrderAction.ShowTitle(
                app.getString(
                    DeliverStringResources.deliver_order_title,
                    orderDetails?.id.toString()
                )
            )
        )
    }

    /**
     * When isReadyToDeliver is true, the scheduled variant needs both the current order id and the
     * payment state; if either is null, nothing is sent, not even ShowSuccess. Otherwise
     * ShowSuccess carries the id and texts given by the caller.
     */
    private fun emitDeliverySuccess(
        orderId: Int?,
        successTitle: String,
        successMessage: String
    ) {
        if (isOrderFeedbackEnabledUseCase.isReadyToDeliver()) {
            val currentOrderId = getOrderDetailsUseCase.getOrderDetails()?.id ?: return
            val paymentStateId = getOrderDeliveryDateUseCase.getPaymentState() ?: return
            sendState(
                OrderAction.ShowDeliveryScheduled(
                    currentOrderId,
                    paymentStateId,
                    orderId,
                    successTitle,
                    successMessage
                )
            )
        } else sendState(OrderAction.ShowSuccess(orderId, successTitle, successMessage))
    }

    /**
     * Posts an ORDER_DELIVERED status change on the EventBus, dated with the getPaymentState
     * value; a null isShipmentCompleted is treated as false, so feedback is not shown.
     */
    private fun trackOrderDelivered(isShipmentCompleted: Boolean?) {
        EventBus.post(
            ShipmentChangeStatus(
                status = OrderStatus.ORDER_DELIVERED.status,
                date = getOrderDeliveryDateUseCase.getPaymentState(),
                shouldShowFeedback = isShipmentCompleted ?: false
            )
        )
    }

    /**
     * Logs the id of the stored order details, which may be null, not the orderId passed to
     * onOrderDelivered.
     */
    private fun logPaymentType(paymentType: String) {
        AnalyticsTracker.logOrderDelivered(
            app,
            getOrderDetailsUseCase.getOrderDetails()?.id,
            paymentType
        )
    }

    /**
     * Maps each PaymentType case to exactly one action, for example OnDelivery gives Refresh and
     * Credit gives Retry. The when has no else branch, so any new PaymentType subtype needs its
     * own branch here.
     */
    private fun emitPaymentTypeState() {
        val transition = when (getPaymentTypeUseCase.resolveDeliveryStatus()) {
            is PaymentType.WithoutCollection -> OrderAction.Confirm
            is PaymentType.OnDelivery -> OrderAction.Refresh
            is PaymentType.FullyPaid -> OrderAction.Dismiss
            is PaymentType.Credit -> OrderAction.Retry
        }
        sendState(transition)
    }

    fun showOrderDetails() {
        sendState(OrderAction.ShowDetails(getOrderDetailsUseCase.getOrderDetails()))
    }

    /**
     * Steps run in a fixed order: the state reset and analytics come first, then the success state
     * is queued on the main thread, then the EventBus event is posted.
     */
    fun onOrderDelivered(
        orderId: Int?,
        successTitle: String,
        successMessage: String,
        paymentType: String,
        isShipmentCompleted: Boolean?
    ) {
        removeOtpUseCase.resetState()
        logPaymentType(paymentType)
        emitDeliverySuccess(orderId, successTitle, successMessage)
        trackOrderDelivered(isShipmentCompleted)
    }

    fun showSuccessState(orderId: Int?, successTitle: String, successMessage: String) {
        sendState(OrderAction.ShowSuccess(orderId, successTitle, successMessage))
    }

    /**
     * Sends CallPhone only when the details, the id and the client phone are all present;
     * otherwise it returns silently.
     */
    fun showClientPhone() {
        val orderDetails = getOrderDetailsUseCase.getOrderDetails() ?: return
        val orderNumber = orderDetails.id ?: return
        val clientPhone = orderDetails.client?.clientPhone ?: return
        sendState(OrderAction.CallPhone(orderNumber, clientPhone))
    }

    /**
     * If isDeliveryDateChanged holds for asscNumber, asks the UI to show the count dialog with the
     * pending-sync and delivery-enabled flags; otherwise it sends Back.
     */
    fun openNextOrder(asscNumber: Int?) {
        val transition = if (shouldOpenNextOrderUseCase.isDeliveryDateChanged(asscNumber))
            OrderAction.ShowCountDialog(
                asscNumber,
                getValidSequenceValueUseCase.isPendingSync(),
                getFinishedPickupValueUseCase.isDeliveryEnabled()
            )
        else OrderAction.Back

        sendState(transition)
    }

    private fun createStateChannel(): MutableSharedFlow<OrderAction> = stateChannelLazy.value

    // Any live update on the order's shipments, status or products emits a cancel state
    private fun listenOnLiveUpdates(orderDetails: OrderDetails?) {
        // Collects on Dispatchers.IO for as long as viewModelScope lives. The with block is empty,
        // so the returned Job is discarded and this collector stops only when the scope is
        // cancelled. Null shipments or a null id are passed straight to the listeners.
        with(viewModelScope.launch(Dispatchers.IO) {
            merge(
                listenOnShipmentAssignmentChangedUseCase.listenForAssignments(orderDetails?.shipments),
                listenOnShipmentRescheduledUseCase.listenForReschedules(orderDetails?.shipments),
                listenOnOrderStatusUpdatesUseCase.listen(orderDetails?.id),
                listenOnProductQuantityUpdatesUseCase.listen(orderDetails)
            ).collect { sendState(OrderAction.Cancel) }
        }) {}
    }

    /**
     * Each state is emitted in its own coroutine on Dispatchers.Main, so callers on any thread
     * never suspend here; the emit itself may still wait for slow collectors.
     */
    private fun sendState(state: OrderAction) {
        viewModelScope.launch(Dispatchers.Main) {
            stateChannelLazy.value.emit(state)
        }
    }

    /**
     * Returns the same flow instance on every call.
     */
    fun getStateFlow() = stateFlow

}
