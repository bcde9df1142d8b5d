/*
 * Exposes pickup quantity changes to the screen as a stream of SearchState events. Initialising,
 * incrementing and decrementing each call a use case that returns PickupPositionFlags
 * synchronously, and the flags are split into separate state events. updatePickupQuantity instead
 * collects a request flow on the IO dispatcher and maps its loading, error and success states.
 * Every emission goes through sendState, which launches its own Main-dispatcher coroutine per
 * event.
 */
package pickuplist.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.pickupList.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.consent2.PickupPositionFlags
import app.state.SearchState
import app.pickup.usecase.DecrementPickupQuantityUseCase
import app.pickup.usecase.IncrementPickupQuantityUseCase
import app.pickup.usecase.PickupQuantityReader
import app.pickup.usecase.UpdatePickupQuantityUseCase
import app.pickup2.ReceiveProductQuantityUseCase

class ReceiveQuantityViewModel(
    private val application: Application,
    private val initReceiveQuantityUseCase: UpdatePickupQuantityUseCase,
    private val receiveProductQuantityUseCase: ReceiveProductQuantityUseCase,
    private val incrementQuantityUseCase: IncrementPickupQuantityUseCase,
    private val decrementQuantityUseCase: DecrementPickupQuantityUseCase,
    private val getCurrentSelectedReceiveQuantity: PickupQuantityReader,
) : BaseViewModel() {

    /**
     * With no replay, a collector that subscribes late misses every earlier state, and with no
     * subscribers an emitted value is dropped.
     */
    private val stateFlow by lazy { MutableSharedFlow<SearchState>() }

    fun initReceiveQuantity(product: Product?) {
        // A null product is ignored: no use case runs and no states are sent.
        if (product == null) return
        val pickupDetails = initReceiveQuantityUseCase.setPickupQuantity(product)
        sendPickupDetails(pickupDetails)
        // The agreement text travels inside a SearchError state, so observers get it on the same
        // stream as the quantity flags.
        sendAgreementText()

    }

    fun decrementQuantity() {
        val pickupDetails = decrementQuantityUseCase.execute()
        sendPickupDetails(pickupDetails)
    }

    fun incrementQuantity() {
        val pickupDetails = incrementQuantityUseCase.incrementAndValidate()
        sendPickupDetails(pickupDetails)
    }


    private fun sendState(searchState: SearchState) {
        viewModelScope.launch(Dispatchers.Main) {
            stateFlow.emit(searchState)
        }
    }

    fun observeState(): SharedFlow<SearchState> = stateFlow

    fun getCurrentReceiveQuantity(): Int {
        return getCurrentSelectedReceiveQuantity.getPickupQuantity()
    }


    fun updatePickupQuantity() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each RequestState from the flow is handled in arrival order: errors go to the base
            // error handling and success sends SearchIdle.
            receiveProductQuantityUseCase(null).collect { handleRequestState(it) }
        }
    }

    private fun handleRequestState(state: RequestState<BaseResponse<Unit>>) {
        when (state) {
            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Loading -> {
                onLoadingChanged(state.isLoading)
            }

            is RequestState.Success -> {
                sendSuccessState()
            }
        }
    }

    private fun sendSuccessState() {
        sendState(SearchState.SearchIdle)
    }


    private fun sendAgreementText() {
        val text = application.getString(R.string.receiveQuantityAgreement)
        sendState(SearchState.SearchError(text))
    }

    /**
     * The four flags become four separate events, each emitted from its own launched coroutine.
     */
    private fun sendPickupDetails(pickupDetails: PickupPositionFlags) {
        sendState(SearchState.SearchActive(pickupDetails.active))
        sendState(SearchState.SearchInactive(pickupDetails.inactive))
        sendState(SearchState.SearchCleared(pickupDetails.cleared))
        sendState(SearchState.SearchCount(pickupDetails.count))
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The loading flag is sent as SearchCleared, the same state type used for the cleared flag
        // in pickup details.
        sendState(SearchState.SearchCleared(isLoading))
        showHideLoading(isLoading)
    }
}
