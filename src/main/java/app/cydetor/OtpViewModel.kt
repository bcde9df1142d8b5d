/*
 * Drives delivery OTP checks for one order update by calling DordeRoClient on the io scheduler and
 * handling results on the main scheduler, with each subscription registered through addDisposable.
 * Resending and validating share the same pattern: dismissEvent is cleared before the request and
 * finishEvent in doFinally, after either success or error. Outcomes reach observers only through
 * one-shot events: completionLiveData for a successful resend, successLiveData for every
 * validation reply, and toastEvent or errorEvent for failures.
 */
package app.cydetor

import androidx.compose.runtime.internal.StabilityInferred
import app.repository.DordeRoClient
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.shipment.model.LocalizedText
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse
import com.pelnero.operation.R
import java.io.IOException

@StabilityInferred(parameters = 0)
class OtpViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {


    val successLiveData by lazy { SingleLiveEvent<Boolean>() }
    val completionLiveData by lazy { SingleLiveEvent<Unit>() }

    /**
     * On a failed request, CommonUtils.handleApiError handles the error here. This path does not
     * use the IOException branch of handleError.
     */
    fun resendOtpToCustomer(orderUpdateId: Int) {
        dismissEvent.clearValue()
        addDisposable {
            dataManger.resendOtp(orderUpdateId)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally { finishEvent.clearValue() }
                .subscribe(
                    { response -> handleVerifyResponse(response) },
                    { throwable -> CommonUtils.handleApiError(throwable, this) }
                )
        }
    }

    /**
     * A null response, or a failed one with no message, posts nothing.
     */
    private fun handleVerifyResponse(response: SingleBaseResponse<Boolean>?) {
        val message = response?.message
        if (response != null && response.isSuccess) {
            completionLiveData.postValue(Unit)
        } else if (message != null) {
            toastEvent.postValue(message)
        }
    }

    fun validateOTP(otp: String, orderUpdateId: Int) {
        dismissEvent.clearValue()
        addDisposable {
            dataManger.validateDeliveryOtp(orderUpdateId, otp)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .doFinally { finishEvent.clearValue() }
                .subscribe(
                    { response -> handleOtpResponse(response, otp, orderUpdateId) },
                    this::handleError
                )
        }
    }

    /**
     * Only an IOException that carries a message shows its raw text through errorEvent. Any other
     * error goes to CommonUtils.handleApiError, including an IOException whose message is null.
     */
    private fun handleError(e: Throwable) {
        val message = e.message
        if (e is IOException && message != null)
            errorEvent.postValue(LocalizedText(message))
        else
            CommonUtils.handleApiError(e, this)
    }

    private fun handleOtpResponse(
        response: SingleBaseResponse<Boolean>, otp: String, orderUpdateId: Int
    ) {
        // This is posted for both outcomes and before the OTP is saved. Observers therefore see
        // false on a wrong code as well as true on a correct one.
        successLiveData.postValue(response.isSuccess)
        if (response.isSuccess) {
            //handle when the code is correct
            dataManger.saveOtp(orderUpdateId, otp)
        } else {
            // A null server message falls back to the otp_code_error string resource.
            errorEvent.postValue(LocalizedText(response.message ?: R.string.otp_code_error))
        }
    }
}
