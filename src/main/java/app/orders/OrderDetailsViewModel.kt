/*
 * Loads an order's details for a delivery date, then that order's invoice, and publishes each
 * result through LiveData. Each request runs on the io scheduler, delivers on the ui scheduler and
 * is registered through addDisposable, with dismissEvent before it and finishEvent on both success
 * and error. loadInvoice relies on details stored by an earlier successful loadOrderDetails.
 */
package app.orders

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.featureflags2.FeatureFlagClient
import app.repository.DordeRoClient
import app.time4.DateOnly
import com.pelnero.datacore.data.model.OrderDetails
import okhttp3.ResponseBody

class OrderDetailsViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val launchDarkly: FeatureFlagClient
) : BaseViewModel() {
    /**
     * Set only by a successful details response; it stays null until then, and loadInvoice reads
     * its id.
     */
    private var details: OrderDetails? = null
    val orderDetailsLiveData = MutableLiveData<OrderDetails>()
    val invoiceLiveData = MutableLiveData<ResponseBody>()

    fun loadOrderDetails(orderId: Int, deliveryDate: DateOnly) {
        dismissEvent.call()
        addDisposable {
            dataManger.getOrderDetailsByDate(orderId, deliveryDate)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    { response ->
                        finishEvent.call()
                        // An unsuccessful response still fires finishEvent but posts nothing and
                        // leaves details unchanged.
                        if (response.isSuccess) {
                            details = response.result
                            orderDetailsLiveData.postValue(response.result)
                        }
                    },
                    { throwable ->
                        finishEvent.call()
                        CommonUtils.handleApiError(throwable, this)
                    }
                )
        }
    }

    fun loadInvoice() {
        addDisposable {
            dismissEvent.call()
            // The !! throws a NullPointerException if no successful loadOrderDetails has stored
            // details yet.
            dataManger.getNewInvoices("order", details?.id!!, null)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe(
                    { invoice ->
                        finishEvent.call()
                        invoiceLiveData.postValue(invoice)
                    },
                    { throwable ->
                        finishEvent.call()
                        CommonUtils.handleApiError(throwable, this)
                    }
                )
        }
    }

    /**
     * Reads the client's loggedIn flag on every access instead of caching it.
     */
    val isSessionExists: Boolean
        get() = dataManger.loggedIn
    /**
     * Returns the same instance as orderDetailsLiveData, so observers of either see the same
     * posts.
     */
    val orderDetailsLiveDataObject: MutableLiveData<OrderDetails>
        get() = orderDetailsLiveData
    val invoiceData: MutableLiveData<ResponseBody>
        get() = invoiceLiveData
}
