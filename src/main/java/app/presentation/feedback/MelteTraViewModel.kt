package app.presentation.feedback

import a8.i_2
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.NotificationPostObj
import com.pelnero.datacore.data.model.ShowMelteTraResponse
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse
import io.sentry.android.core.m1_2
import order.tracking.BaseViewModel
import app.repository.DordeRoClient
import app.dispatchers.SchedulerProvider

class MelteTraViewModel(private val dataManger: DordeRoClient, private val scheduler: SchedulerProvider) :
    BaseViewModel() {

    private val feedback: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    /**
     * Nothing is requested when OneSignal.getDeviceState()?.userId yields null.
     */
    fun requestFcmToken(versionCode: Int) {
        val oneSignalId = OneSignal.getDeviceState()?.userId
        if (oneSignalId != null) {
            FirebaseMessaging.f().i()
                .b { task -> onFcmTokenComplete(oneSignalId, versionCode, task) }
        }
    }

    private fun onFcmTokenComplete(
        oneSignalId: String,
        versionCode: Int,
        task: i_2<String>
    ) {
        // On failure it only logs and returns, so no token is posted.
        if (!task.p()) {
            m1_2.g("TAG", "Fetching FCM registration token failed", task.k())
            return
        }
        val token = task.l()
        val postObj = NotificationPostObj(dataManger.getDriverId(), token, oneSignalId, versionCode)
        sendToken(postObj)
    }

    private fun sendToken(postObj: NotificationPostObj) {
        // setTokenSent(true) runs only after a successful response. A failed or errored send
        // therefore posts again on the next call.
        if (dataManger.isTokenSent() == false) {
            addDisposable {
                dataManger.sendNotificationTokens(postObj).i(scheduler.io()).f(scheduler.ui()).g(
                        {
                            if (it.isSuccess()) {
                                dataManger.setTokenSent(true)
                            } else Log.d("SendTokensError", it.message ?: "")
                        },
                        { it.printStackTrace() }
                    )
            }
        }
    }

    private fun handleFeedbackResponse(response: SingleBaseResponse<ShowMelteTraResponse>) {
        // Nothing is posted when the response carries no date. A date already in the sent-feedback
        // list is never posted again.
        response.result?.date?.display()?.let { message ->
            if (response.isSuccess() &&
                response.result?.shouldShowMelteTra == true &&
                !dataManger.getSentFeedbackDates().contains(message)
            ) {
                // postValue is used because it can be called from any thread.
                feedback.postValue(message)
            }
        }
    }

    fun isSendingEnabled(): Boolean = dataManger.isSendingEnabled()
    fun setSendingEnabled(enabled: Boolean) {
        dataManger.setSendingEnabled(enabled)
    }

    fun checkMelteTra() {
        addDisposable {
            // Errors are only printed, so on failure no feedback value is posted.
            dataManger.fetchMelteTra().f(scheduler.ui()).i(scheduler.io()).g(
                    {
                        handleFeedbackResponse(it)
                    },
                    { it.printStackTrace() }
                )
        }
    }

    fun getFeedback(): LiveData<String> = feedback
}
