/*
 * Turns a one-time-code return request into UI events. onOTPEntered collects the use case's
 * request states on the IO dispatcher, and a collector maps each state to an OrderAction.
 * sendState then emits that action to events from the main dispatcher. A successful request also
 * posts a localized confirmation text through errorEvent.
 */
package app.returnlist.viewmodel

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.inventory2.OrderAction
import app.resources.StringRes2
import app.returnlist.usecase.RequestProductsReturnUseCase
import app.shipment.model.LocalizedText
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ReturnProductsRequestViewModel(
    private val requestProductsReturnUseCase: RequestProductsReturnUseCase
) : BaseViewModel() {

    /**
     * With default settings a MutableSharedFlow has no replay or buffer, so emit suspends until
     * current collectors take the value, and an action sent while nothing collects is lost.
     */
    private val eventChannel by lazy { MutableSharedFlow<OrderAction>() }
    val events: SharedFlow<OrderAction>
        get() = eventChannel

    fun onOTPEntered(otpCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            requestProductsReturnUseCase(otpCode).collect(ResponseStateCollector())
        }
    }

    private fun sendState(state: OrderAction) {
        // Each action gets its own coroutine on Main, so the IO collection never waits while an
        // event waits for collectors.
        viewModelScope.launch(Dispatchers.Main) {
            eventChannel.emit(state)
        }
    }

    private inner class ResponseStateCollector : FlowCollector<RequestState<BaseResponse<Unit>>> {
        override suspend fun emit(value: RequestState<BaseResponse<Unit>>) {
            handleState(value)
        }

        private fun handleState(state: RequestState<BaseResponse<Unit>>) {
            // Success sends Cancel and posts the sent-request text, and Loading passes its flag in
            // Flagged. Error sends Charge with true and the text from exceptionToMessage, and any
            // other state is ignored.
            when (state) {
                is RequestState.Success -> {
                    sendState(OrderAction.Cancel())
                    errorEvent.postValue(LocalizedText(StringRes2.returnRequestSent))
                }
                is RequestState.Loading -> sendState(OrderAction.Flagged(state.isLoading))
                is RequestState.Error -> sendState(
                    OrderAction.Charge(
                        true,
                        exceptionToMessage(state.exception)
                    )
                )
                else -> {}
            }
        }
    }

}
