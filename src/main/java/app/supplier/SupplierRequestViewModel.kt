/*
 * Loads a supplier shipment request or changes its status, and publishes the returned request
 * through a single LiveData. Both calls run on the io scheduler, deliver on the ui scheduler, and
 * fire dismissEvent before the request and finishEvent on success or error.
 */
package app.supplier

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import com.pelnero.datacore.data.model.SupplierNewRequest

class SupplierRequestViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {
    /**
     * Both methods post into this one holder, so whichever response arrives last decides what
     * observers see.
     */
    private val requestLiveData = MutableLiveData<SupplierNewRequest>()

    fun updateRequestStatus(requestId: Int, status: String) {
        addDisposable {
            dismissEvent.call()
            dataManger.updateShipmentRequestStatus(requestId, status)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    { supplierRequest ->
                        finishEvent.call()
                        // A response with isSuccess false ends loading without posting, so the
                        // previously shown request stays.
                        if (supplierRequest.isSuccess) {
                            requestLiveData.postValue(supplierRequest.result)
                        }
                    },
                    { throwable ->
                        finishEvent.call()
                        CommonUtils.handleApiError(throwable, this)
                    }
                )
        }
    }

    fun loadRequestDetails(requestId: Int) {
        addDisposable {
            dismissEvent.call()
            dataManger.getShipmentRequest(requestId)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    { singleBaseResponse ->
                        finishEvent.call()
                        if (singleBaseResponse.isSuccess) {
                            requestLiveData.postValue(singleBaseResponse.result)
                        }
                    },
                    { throwable ->
                        finishEvent.call()
                        // Errors go to the shared API error handler with this view model, after
                        // finishEvent.
                        CommonUtils.handleApiError(throwable, this)
                    }
                )
        }
    }

    val isSessionExists: Boolean
        get() = dataManger.loggedIn
    /**
     * Returns the private holder itself with a mutable type, so callers can also set values on it.
     */
    val requestDetailsLiveData: MutableLiveData<SupplierNewRequest>
        get() = requestLiveData
}
