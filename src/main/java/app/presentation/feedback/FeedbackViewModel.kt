/*
 * Drives push-token registration and the feedback prompt for a screen, delegating storage and
 * network calls to DordeRoClient and threading to SchedulerProvider. requestFcmToken reads the
 * OneSignal id, waits for the Firebase token, then posts both with the driver id and version code,
 * until the client records a successful send. checkFeedback fetches whether feedback should be
 * shown and posts the result's display date into the event exposed through getFeedback. The
 * remaining members pass sending and date settings straight through to the client.
 */
package app.presentation.feedback

import androidx.lifecycle.MutableLiveData
import app.time4.DateOnly
import com.google.android.gms.tasks.Task
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.NotificationPostObj
import com.pelnero.datacore.data.model.ShowFeedbackResponse
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse
import io.sentry.android.core.SentryLogcatAdapter
import order.tracking.BaseViewModel
import app.repository.DordeRoClient
import app.dispatchers.SchedulerProvider

open class FeedbackViewModel(private val dataManger: DordeRoClient, private val scheduler: SchedulerProvider) :
    BaseViewModel() {

    /**
     * Created on first use; handleFeedbackResponse fills it with postValue, and getFeedback
     * exposes it read-only.
     */
    private val feedback: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    /**
     * Nothing is requested when OneSignal.getDeviceState()?.userId yields null.
     */
    fun requestFcmToken(versionCode: Int) {
        val oneSignalId = OneSignal.getDeviceState()?.userId
        if (oneSignalId != null) {
            // The token arrives asynchronously; the OneSignal id captured here travels with it
            // into onFcmTokenComplete.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> onFcmTokenComplete(oneSignalId, versionCode, task) }
        }
    }

    private fun onFcmTokenComplete(
        oneSignalId: String,
        versionCode: Int,
        task: Task<String>
    ) {
        // A failed fetch logs a warning and sends nothing; nothing retries it from here.
        if (!task.isSuccessful) {
            SentryLogcatAdapter.w("TAG", "Fetching FCM registration token failed", task.exception)
            return
        }
        val token = task.result
        val postObj = NotificationPostObj(dataManger.getDriverId(), token, oneSignalId, versionCode)
        sendToken(postObj)
    }

    private fun sendToken(postObj: NotificationPostObj) {
        // The token is posted only when isTokenSent returns false. A successful response sets the
        // flag, so later calls skip the post.
        if (dataManger.isTokenSent() == false) {
            addDisposable {
                // The post runs on the io scheduler and its result is handled on the ui scheduler.
                dataManger.postPushToken(postObj).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                        {
                            // A response that is not a success only logs, leaving the flag unset
                            // so the next call posts again; transport errors only print the stack
                            // trace.
                            if (it.isSuccess()) {
                                dataManger.setTokenSent(true)
                            } else Log.d("SendTokensError", it.message ?: "")
                        },
                        { it.printStackTrace() }
                    )
            }
        }
    }

    private fun handleFeedbackResponse(response: SingleBaseResponse<ShowFeedbackResponse>) {
        // The message is the result date's display() text. It is posted only for a successful
        // response with shouldShowFeedback true, and only when that text is not among the sent
        // feedback dates; a missing date posts nothing.
        response.result?.date?.display()?.let { message ->
            if (response.isSuccess() &&
                response.result?.shouldShowFeedback == true &&
                !dataManger.getSentFeedbackDates().contains(message)
            ) {
                feedback.postValue(message)
            }
        }
    }

    fun isSendingEnabled(): Boolean = dataManger.isSendingEnabled()
    fun setSendingEnabled(enabled: Boolean) {
        dataManger.setSendingEnabled(enabled)
    }

    fun checkFeedback() {
        addDisposable {
            dataManger.getShouldShowFeedback().observeOn(scheduler.ui()).subscribeOn(scheduler.io()).subscribe(
                    {
                        handleFeedbackResponse(it)
                    },
                    { it.printStackTrace() }
                )
        }
    }

    fun getFeedback(): LiveData<String> = feedback

    /** The working date the home's lists are filtered by. */
    val date: DateOnly get() = dataManger.selectedDate()

    fun saveDate(date: DateOnly) = dataManger.setSelectedDate(date)

    /** String resource ids to show; the base screen shows messageResIdEvent. */
    val messageLiveData: MutableLiveData<Int> get() = messageResIdEvent
}
