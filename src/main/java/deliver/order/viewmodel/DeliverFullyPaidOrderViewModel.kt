/*
 * Drives the confirmation screen for delivering an order that is already fully paid, using
 * BulkChangeResult events. A swipe runs the delivery use case on the IO dispatcher and turns each
 * non-null result from handleResult into Changed. Payment updates for the current order, watched
 * from construction, arrive as Unchanged. Every emission goes through sendState on the main
 * dispatcher.
 */
package deliver.order.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.order.state.BulkChangeResult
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

class DeliverFullyPaidOrderViewModel(
    private val application: Application,
    private val getOrderDetailsUseCase: OrderDetailsProvider,
    private val listenOnOrderPaymentUpdatedUseCase: ListenOnOrderPaymentUpdatedUseCase,
    private val confirmDeliverOrderUseCase: DeliverOrderUseCase,
) : BaseViewModel() {
    /**
     * The flow has no replay, so events emitted before anything collects events are lost.
     */
    private val successEventState by lazy { MutableSharedFlow<BulkChangeResult>() }
    private val successChannel get() = successEventState
    val successMessage: String
        get() = application.getString(
            DeliverStringResources.cashSuccessMsgPaid,
        )

    init {
        // This runs at construction, so payment updates are watched only if the order details and
        // their id are non-null at that moment.
        listenOnOrderPayment()
    }

    val events: SharedFlow<BulkChangeResult>
        get() = successChannel

    private fun handleDeliveryState(state: RequestState<BaseResponse<ChangeBulkStatusResponse>>) {
        handleResult(state) {
            // A null response from handleResult sends no Changed event.
            if (it == null) return@handleResult
            sendState(BulkChangeResult.Changed(it))
        }
    }

    // Emits an event each time the payment of the current order is updated
    private fun listenOnOrderPayment() {
        viewModelScope.launch(Dispatchers.IO) {
            getOrderDetailsUseCase.orderDetails?.id?.let { orderId ->
                listenOnOrderPaymentUpdatedUseCase.listen(orderId).collect {
                    sendState(BulkChangeResult.Unchanged)
                }
            }
        }
    }

    private fun sendState(value: BulkChangeResult) {
        viewModelScope.launch(Dispatchers.Main) {
            successChannel.emit(value)
        }
    }

    fun onConfirmSwipeButtonSwiped() {
        // Each swipe starts a new collection of deliver(), so a second swipe runs delivery again
        // alongside the first.
        viewModelScope.launch(Dispatchers.IO) {
            confirmDeliverOrderUseCase.deliver().collect {
                handleDeliveryState(it)
            }
        }
    }

    val title: String
        get() = application.getString(DeliverStringResources.deliverySuccessTitle)
}
