/*
 * Backs the pay-later delivery screen by exposing one ChangeOutcome shared flow with no replay.
 * When the instance is constructed, it starts watching payment updates for the stored order and
 * emits Empty for each update. Swiping confirm runs the delivery request and emits Responded for
 * each non-null response. showLoading sends a Toggled state through the same flow.
 */
package deliver.order.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.order.state.ChangeOutcome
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

class DeliverPayLaterOrderViewModel(
    private val app: Application,
    private val confirmDeliverOrderUseCase: DeliverOrderUseCase,
    private val getOrderDetailsUseCase: OrderDetailsProvider,
    private val listenOnOrderPaymentUpdatedUseCase: ListenOnOrderPaymentUpdatedUseCase,
) : BaseViewModel() {

    private val stateChannelLazy = lazy { MutableSharedFlow<ChangeOutcome>() }

    /**
     * Runs when the instance is constructed; if the stored order details or their id are null when
     * the coroutine runs, no payment listener is started.
     */
    init {
        listenOnOrderPayment()
    }

    fun getStateFlow(): SharedFlow<ChangeOutcome> = createStateChannel()

    fun getCashBnplSuccessMessage() = app.getString(DeliverStringResources.cash_bnpl_success_msg)

    fun getDeliverySuccessTitle() = app.getString(DeliverStringResources.delivery_success_title)

    private fun createStateChannel(): MutableSharedFlow<ChangeOutcome> =
        stateChannelLazy.value

    /**
     * Hands each request state to handleRequestState; only a non-null response becomes Responded,
     * and a null response sends nothing.
     */
    private fun handleBulkStatus(state: RequestState<BaseResponse<ChangeBulkStatusResponse>>) {
        handleRequestState(state) { response ->
            response?.let { sendState(ChangeOutcome.Responded(it)) }
        }
    }

    private fun listenOnOrderPayment() {
        with(viewModelScope.launch(Dispatchers.IO) {
            val orderId = getOrderDetailsUseCase.getOrderDetails()?.id ?: return@launch
            listenOnOrderPaymentUpdatedUseCase.listen(orderId).collect { sendState(ChangeOutcome.Empty) }
        }) {}
    }

    private fun sendState(state: ChangeOutcome) {
        viewModelScope.launch(Dispatchers.Main) {
            stateChannelLazy.value.emit(state)
        }
    }

    /**
     * Each swipe launches another delivery request on Dispatchers.IO and forwards every emitted
     * request state. The empty with block makes the function return Unit instead of the Job.
     */
    fun onConfirmSwipeButtonSwiped() = with(viewModelScope.launch(Dispatchers.IO) {
        confirmDeliverOrderUseCase.deliver().collect { state -> handleBulkStatus(state) }
    }) {}

    /**
     * Sends Toggled(true) through the same flow that carries the delivery results.
     */
    fun showLoading() {
        sendState(ChangeOutcome.Toggled(true))
    }

}
