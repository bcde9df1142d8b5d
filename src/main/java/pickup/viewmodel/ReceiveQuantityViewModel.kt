/*
 * Receives product quantities in one of two ways, chosen by a feature flag, and reports the
 * outcome as ReceiveState values on a shared flow. With the confirmation flag on, a receive click
 * emits Success at once, and the request is sent later through submitOtp with an OTP. With the
 * flag off, the click sends the request straight away without an OTP. Use-case results are mapped
 * to loading toggles or to states, and each state is emitted on the main dispatcher.
 */
package pickup.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.featureflags2.FeatureFlagClient
import app.pickup2.ReceiveProductQuantityUseCase
import cyvadex.OrderPackageGroup
import receive.ReceiveState
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * [BaseViewModel] that holds receive states using a [SharedFlow].
 */
open class ReceiveQuantityViewModel(
    private val application: Application,
    private val receiveProductQuantityUseCase: ReceiveProductQuantityUseCase,
    private val launchDarkly: FeatureFlagClient
    ) : BaseViewModel() {

    /**
     * No replay or buffer is configured, so a state emitted while nothing collects getStates is
     * dropped.
     */
    private val stateChannel by lazy { MutableSharedFlow<ReceiveState>() }
    private var receivedItems: ArrayList<OrderPackageGroup>? = null
    private var receivedProducts: ArrayList<Product>? = null

    fun setReceivedData(items: ArrayList<OrderPackageGroup>?, products: ArrayList<Product>?) {
        // Null arguments become empty lists, so after this call neither field is null.
        receivedItems = items ?: ArrayList()
        receivedProducts = products ?: ArrayList()
    }

    fun submitOtp(otp: String) {
        requestProductsReceive(otp)
    }

    fun onReceiveClicked() {
        // The flag defaults to false when it cannot be read, which selects the direct request.
        if (isPickupConfirmationEnabled()) {
            sendState(ReceiveState.Success())
        } else {
            requestProductsReceive()
        }
    }

    private fun isPickupConfirmationEnabled(): Boolean = launchDarkly.getBooleanFlag("enable-seller-pickup-confirmation-process", false)

    private fun requestProductsReceive(otp: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // An OTP of null gives a request without one.
            receiveProductQuantityUseCase.invoke(otp).collect { state ->
                when (state) {
                    is RequestState.Loading -> {
                        showHideLoading(state.isLoading)
                    }
                    is RequestState.Error -> {
                        // The error flag is always true here, and the message comes from the base
                        // class's mapping of the exception.
                        sendState(ReceiveState.Error(true, getErrorMessage(state.exception)))
                    }
                    is RequestState.Success -> {
                        sendState(ReceiveState.Success())
                    }
                }
            }
        }
    }

    private fun sendState(state: ReceiveState) {
        // This runs in its own coroutine, so callers on the IO dispatcher do not wait for the
        // emit.
        viewModelScope.launch(Dispatchers.Main) {
            stateChannel.emit(state)
        }
    }

    fun getStates(): SharedFlow<ReceiveState> = stateChannel
}
