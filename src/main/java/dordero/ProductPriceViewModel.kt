/*
 * Sends price and cost updates to the backend through RxJava and reports progress and results back
 * to the UI. Each call runs on the io scheduler, delivers on the ui scheduler and is registered
 * through addDisposable. The call signals dismissEvent before the work starts and finishEvent once
 * the work ends. Price updates go out only when the resolved server name is "PRODUCTION";
 * otherwise only an error text is posted. Results reach observers through getDordeRoResponse and
 * getSuccessEvent.
 */
package dordero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.repository.DordeRoService
import app.shipment.model.LocalizedText
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.DordeRoRequestResponse
import com.pelnero.datacore.data.model.UpdatePriceRequest
import com.pelnero.operation.R
import io.sentry.android.core.SentryLogcatAdapter
import settings.ServerEnvironmentResolver

class ProductPriceViewModel(
    private val dataManager: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val dorderoDataManager: DordeRoService,
    private val currentServer: ServerEnvironmentResolver
) : BaseViewModel() {

    /**
     * Holds the latest updatePrice response. It is created lazily on first access and exposed
     * read-only through getDordeRoResponse.
     */
    private val dordeRoData: MutableLiveData<DordeRoRequestResponse> by lazy { MutableLiveData() }
    /**
     * Set to true only after changeBranchItemCost succeeds.
     */
    private val successEvent = SingleLiveEvent<Boolean>()
    fun getSuccessEvent(): LiveData<Boolean> = successEvent

    fun sendRequestToDordeRo(updatePriceRequest: UpdatePriceRequest) {
        // Requests are only sent when running against the production server
        if (currentServer.resolveServerName() == "PRODUCTION") {
            // Fired before the request is built. The matching finishEvent sits in doFinally, so it
            // runs after both success and error.
            dismissEvent.call()
            addDisposable {
                dorderoDataManager.updatePrice(updatePriceRequest)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.ui())
                    .doFinally { finishEvent.call() }
                    .subscribe({
                        dordeRoData.postValue(it)
                    }, {
                        // Any failure is shown as the generic unknown_error text, and the
                        // throwable is logged.
                        errorEvent.value = LocalizedText(R.string.unknown_error)
                        SentryLogcatAdapter.e("TAG", "onFailure: ", it)
                    })
            }
        } else errorEvent.value = LocalizedText(R.string.server_not_production)
    }

    /**
     * There is no server check on this path. finishEvent is called inside each callback instead of
     * in doFinally, and errors go to CommonUtils.handleApiError with this view model.
     */
    fun changeProductCost(branchId: Int, cost: Double, itemId: Int) {
        addDisposable {
            dismissEvent.call()
            dataManager.changeBranchItemCost(branchId, cost, itemId)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    {
                        finishEvent.call()
                        successEvent.postValue(true)
                    },
                    {
                        finishEvent.call()
                        CommonUtils.handleApiError(it, this)
                    }
                )
        }
    }

    fun getDordeRoResponse(): LiveData<DordeRoRequestResponse> = dordeRoData

}
