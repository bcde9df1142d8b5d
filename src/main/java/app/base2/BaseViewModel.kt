/*
 * Holds the one-shot UI events and the loading, error and maintenance signals shared by the view
 * models, plus Rx subscriptions that are disposed with the view model. Request states flow through
 * handleRequestState: Loading toggles loadingEvent, Error becomes a LocalizedText on errorEvent
 * through exceptionToMessage, and Success passes the unwrapped result to the caller. Setters that
 * assign value are launched on Dispatchers.Main in viewModelScope, so they can be called from any
 * thread and deliver after the current main-thread work.
 */
package app.base2

import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ApiError
import app.resources.StringIds
import app.shipment.model.LocalizedText
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {


    var dismissEvent = SingleLiveEvent<Void?>()
    var finishEvent = SingleLiveEvent<Void?>()
    var messageEvent = SingleLiveEvent<LocalizedText>()
    var errorEvent = SingleLiveEvent<LocalizedText>()
    var messageResIdEvent = SingleLiveEvent<Int>()
    var toastEvent = SingleLiveEvent<String>();
    var loadingState = MutableLiveData<Boolean>()
    val connectionState = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()


    protected fun ApiError.handleDefaultError() = applyDefaultErrorHandling(this)

    protected fun applyDefaultErrorHandling(exception: ApiError) {
        viewModelScope.launch(Dispatchers.Main) {
            errorEvent.value = exceptionToMessage(exception)

        }
    }

    /**
     * Delegates unchanged to handleRequestState.
     */
    protected fun <T> handleResult(state: RequestState<BaseResponse<T>>, onSuccess: (T) -> Unit) = handleRequestState(state, onSuccess)

    protected fun <T> handleRequestState(state : RequestState<BaseResponse<T>>, onSuccess: (T)->Unit) {
        when (state) {
            is RequestState.Loading -> {
                showHideLoading(state.isLoading)
            }

            is RequestState.Error -> {
                applyDefaultErrorHandling(state.exception)
            }

            is RequestState.Success -> {
                @Suppress("UNCHECKED_CAST")
                onSuccess(state.response.result as T)
            }
        }
    }




    protected fun<T> emitLiveEvent(liveData: MutableLiveData<T>, value : T ) {
        viewModelScope.launch(Dispatchers.Main) {
            liveData.value = value
        }
    }

    /**
     * A null or blank message, for example "  ", falls back to StringIds.defaultMessage; otherwise
     * the server text is used as it is.
     */
    fun responseToMessage(it : MessageResponse) = with(it){
        if(!message.isNullOrBlank())
            LocalizedText(message!!)
        else LocalizedText(StringIds.defaultMessage)
    }


    /**
     * A non-null exception message wins, even an empty one; only a null message falls back to the
     * kind, so a TIME_OUT error with no message yields StringIds.timeoutError.
     */
    fun exceptionToMessage(exception: ApiError): LocalizedText {
        val message = exception.message
        return if(message != null) LocalizedText(message)
        else LocalizedText(when (exception.errorKind) {
            ApiError.ErrorKind.NETWORK -> {
                StringIds.networkError
            }

            ApiError.ErrorKind.UNKNOWN -> {
                StringIds.unknownError
            }

            ApiError.ErrorKind.SERVER_DOWN -> {
                StringIds.serverDownError
            }

            ApiError.ErrorKind.TIME_OUT -> {
                StringIds.timeoutError
            }

            ApiError.ErrorKind.UNAUTHORIZED -> {
                StringIds.unauthorizedError
            }
        })
    }


    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription registered through addDisposable so that none outlives the
        // view model.
        disposable.clear()
        Log.d("status::", "cleared")
    }

    /**
     * The factory runs at once, so the subscription starts at call time and is held until
     * onCleared.
     */
    fun addDisposable(job: () -> Disposable) {
        disposable.add(job.invoke())
    }

    val maintenanceEvent = SingleLiveEvent<MaintenanceDarklyModel>()
    val sessionExpiredEvent = SingleLiveEvent<Unit>()
    fun toggleMaintenanceDialog(model: MaintenanceDarklyModel) {
        viewModelScope.launch(Dispatchers.Main) {
            // A disabled model posts nothing, so no hide signal is emitted here.
            if (model.enabled)
                maintenanceEvent.postValue(model)
        }
    }

    var loadingEvent = SingleLiveEvent<Boolean>()
    protected fun showHideLoading(show: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            loadingEvent.value = show
        }
    }


}
