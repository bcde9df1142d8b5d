/*
 * Guards an image change request on the chosen server, then runs it on the io scheduler. It
 * reports the outcome through the base view model's events and a LiveData.
 */
package dordero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoService
import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.ChangeImageRequest
import com.pelnero.datacore.data.model.DordeRoRequestResponse
import com.pelnero.operation.R
import io.sentry.android.core.SentryLogcatAdapter
import settings.ServerEnvironmentResolver

/**
 * Sends an image change request, as ProductPriceViewModel sends a price change: only against the
 * production server; dismissEvent before the call, finishEvent after it, the created record in
 * requestResultLiveData.
 */
class DordeRoRequestViewModel(
    private val scheduler: SchedulerProvider,
    private val dorderoDataManager: DordeRoService,
    private val currentServer: ServerEnvironmentResolver
) : BaseViewModel() {

    private val requestResult = MutableLiveData<DordeRoRequestResponse>()
    /**
     * Exposes the private mutable holder read-only; postValue delivers each created record
     * asynchronously on the main thread.
     */
    val requestResultLiveData: LiveData<DordeRoRequestResponse> get() = requestResult

    fun submitChangeImageRequest(request: ChangeImageRequest) {
        // Any other server name only raises errorEvent, with no call, dismiss or finish event
        // after it.
        if (currentServer.resolveServerName() != "PRODUCTION") {
            errorEvent.value = LocalizedText(R.string.server_not_production)
            return
        }
        // Dismissed before subscribing, so the dialog closes even if the call later fails.
        dismissEvent.call()
        addDisposable {
            dorderoDataManager.changeImage(request)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally { finishEvent.call() }
                .subscribe({ requestResult.postValue(it) }, {
                    // On failure the user sees a generic error, and doFinally still fires
                    // finishEvent.
                    errorEvent.value = LocalizedText(R.string.unknown_error)
                    SentryLogcatAdapter.e("TAG", "onFailure: ", it)
                })
        }
    }
}
