/*
 * Drives the confirmation screen for delivering an order on credit. A swipe runs the delivery use
 * case on the IO dispatcher, and each non-null result passed on by handleResult becomes a
 * SuccessResult on the shared events flow. Payment updates for the current order are watched from
 * construction and become InProgress. Acknowledging success emits BooleanResult(true). Every
 * emission goes through sendState, which switches to the main dispatcher before emitting.
 */
package deliver.order.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.order.state.BulkStatusResult
import app.orderdelivery.DeliverOrderUseCase
import app.orderdelivery.OrderDetailsProvider
import app.orderupdates.usecase.ListenOnOrderPaymentUpdatedUseCase
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.operation.R.string as DeliverStringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import order.tracking.BaseViewModel

class DeliverCreditOrderViewModel(
    private val application: Application,
    private val confirmDeliverOrderUseCase: DeliverOrderUseCase,
    private val getOrderDetailsUseCase: OrderDetailsProvider,
    private val listenOnOrderPaymentUpdatedUseCase: ListenOnOrderPaymentUpdatedUseCase
) : BaseViewModel() {
    /**
     * The flow has no replay, so anything emitted while nothing collects events is dropped rather
     * than queued.
     */
    private val successEventState by lazy { MutableSharedFlow<BulkStatusResult>() }
    private val successChannel get() = successEventState

    init {
        // This runs during construction, so the order details must already be available; if they
        // or their id are null, payment updates are never watched.
        listenOnOrderPayment()
    }

    val successMessage: String
        get() {
            // The details are read on every access, so the text follows the current order; for a
            // grand total of 150 and currency USD, the formatted argument is "150 USD".
            val orderDetails = getOrderDetailsUseCase.orderDetails
            return application.getString(
                DeliverStringResources.creditSuccessMsg,
                "${orderDetails?.dayPayment?.calc_grand_total} ${orderDetails?.currencyName}"
            )
        }

    val events: SharedFlow<BulkStatusResult>
        get() = successChannel

    fun onSuccessAcknowledged() {
        sendState(BulkStatusResult.BooleanResult(true))
        AnalyticsTracker.logPromissoryNoteConfirmed(application)
    }

    private fun handleDeliveryState(state: RequestState<BaseResponse<ChangeBulkStatusResponse>>) {
        handleResult(state) {
            // When handleResult passes a null response, no event is sent, so collectors see
            // nothing for that request.
            if (it == null) return@handleResult
            sendState(BulkStatusResult.SuccessResult(it))
        }
    }

    // Emits an event each time the payment of the current order is updated
    private fun listenOnOrderPayment() {
        viewModelScope.launch(Dispatchers.IO) {
            getOrderDetailsUseCase.orderDetails?.id?.let { orderId ->
                listenOnOrderPaymentUpdatedUseCase.listen(orderId).collect {
                    sendState(BulkStatusResult.InProgress)
                }
            }
        }
    }

    private fun sendState(value: BulkStatusResult) {
        viewModelScope.launch(Dispatchers.Main) {
            successChannel.emit(value)
        }
    }

    fun onConfirmSwipeButtonSwiped() {
        viewModelScope.launch(Dispatchers.IO) {
            confirmDeliverOrderUseCase.deliver().collect {
                handleDeliveryState(it)
            }
        }
    }

    val title: String
        get() = application.getString(DeliverStringResources.deliverySuccessTitle)
}
