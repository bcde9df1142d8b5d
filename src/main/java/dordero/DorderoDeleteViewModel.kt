/*
 * Sends a delete request through DordeRoService on the io scheduler and publishes the response to
 * observers through LiveData on the ui scheduler. dismissEvent fires before the call, finishEvent
 * fires after success or failure, and errorEvent carries a generic message on failure. Nothing is
 * sent unless the resolved server name equals "PRODUCTION".
 */
package dordero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import com.pelnero.datacore.data.model.DordeRoRequestResponse
import com.pelnero.datacore.data.model.DeleteRequest
import com.pelnero.operation.R
import app.dispatchers.SchedulerProvider
import io.sentry.android.core.SentryLogcatAdapter
import app.shipment.model.LocalizedText
import app.repository.DordeRoService
import settings.ServerEnvironmentResolver

class DorderoDeleteViewModel(
    private val scheduler: SchedulerProvider,
    private val dorderoDataManager: DordeRoService,
    private val getServer: ServerEnvironmentResolver,

    ) :
    BaseViewModel() {

    fun sendDeleteRequest(request: DeleteRequest) {
        // Delete requests are only sent against the production server
        if (getEnvironment() != "PRODUCTION") return
        // This fires before the request starts, so it runs even when the request later fails.
        dismissEvent.call()
        addDisposable {
            dorderoDataManager.delete(request)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally { finishEvent.call() }
                .subscribe(
                    { response ->
                        mutableResult.postValue(response)

                    },
                    {
                        // Every failure maps to the same generic message; the throwable itself is
                        // only logged.
                        errorEvent.value = LocalizedText(R.string.unknown_error)
                        SentryLogcatAdapter.e("TAG", "onFailure: ", it)
                    }
                )
        }

    }

    /**
     * sendDeleteRequest compares this string exactly with "PRODUCTION", so case and spelling
     * matter.
     */
    fun getEnvironment(): String {
        return getServer.resolveServerName()
    }

    val result: LiveData<DordeRoRequestResponse>
        get() = mutableResult
    /**
     * This is created lazily on first access, so result and posted responses share one instance.
     */
    private val mutableResult: MutableLiveData<DordeRoRequestResponse> by lazy {
        MutableLiveData<DordeRoRequestResponse>()
    }


}
