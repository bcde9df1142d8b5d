/*
 * Changes the quantity of one product in an order, delivering results through observable fields
 * that the view layer watches. recalculateOrder first reads a feature flag: when it is off, the
 * call falls through to updateOrderProductQuantity, and when it is on, a recalculation request is
 * sent to a URL built from the stored server environment. Each request runs on the io scheduler,
 * reports on the ui scheduler and is wrapped in addDisposable. Each request also calls
 * dismissEvent before starting and finishEvent when it ends. Errors are passed to
 * CommonUtils.handleApiError along with this view model.
 */
package app.order.quantity

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.featureflags2.FeatureFlagClient
import app.preferences2.PreferencesStore
import app.repository.DordeRoClient
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.recalculateOrder.ChangeProductQuantityRecalculateRequest
import com.pelnero.datacore.data.model.recalculateOrder.RecalculateOrderResponse
import com.pelnero.datacore.data.model.recalculateOrder.UpdateProductModel
import network.ServerEnvironment

class OrderEditViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val sharedPreferenceUtils: PreferencesStore,
    private val launchDarkly: FeatureFlagClient
): BaseViewModel() {



    val itemDataEvent = SingleLiveEvent<ShipmentDetails.ItemData>()
    val reasons = MutableLiveData<ArrayList<Reason>>()
    var recalculateEvent = SingleLiveEvent<RecalculateOrderResponse>()
        private set

    fun recalculateOrder(orderId: Int, quantity: Int, productId: Int, comment: Int?,shipmentIdList: ArrayList<Int>, shipmentIdFromString: String) {
        // The flag defaults to false, so when no flag value is available the plain update path
        // runs.
        val isFf = launchDarkly.getBooleanFlag("enable-recalculate-order-on-order-updates", false)
        if (!isFf) {
            // Without the flag the plain quantity update is used instead of recalculating the order
            updateOrderProductQuantity(shipmentIdList, quantity, productId, comment, shipmentIdFromString)
            return
        }


        addDisposable {
            dismissEvent.call()
            // The request carries exactly one UpdateProductModel, with productId sent as packageId
            // and comment sent as reasonId, which may be null. The endpoint is the environment
            // base URL with the recalculate-order path appended.
            dataManger.recalculateProductQuantity(
                ChangeProductQuantityRecalculateRequest(
                        orderId = orderId,
                        products = arrayListOf(
                            UpdateProductModel(
                                packageId = productId,
                                quantity = quantity
                            )
                        ),
                        reasonId = comment
                ),
                ServerEnvironment.getBaseUrl(sharedPreferenceUtils) + "orders/recalculate-order/"
            ).subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally { finishEvent.call() }
                .subscribe({
                    // recalculateEvent is updated only when the result is non-null and isSuccess()
                    // returns true. Any other response is dropped without notifying observers.
                    if (it.result != null) {
                        if (it.isSuccess() == true) {
                            recalculateEvent.value = it.result ?: return@subscribe
                        }
                    }
                },{
                    CommonUtils.handleApiError(it, this)
                })
        }
    }




    /**
     * Unlike the recalculate path, finishEvent is called inside each subscribe callback rather
     * than in doFinally, and the result is delivered with postValue.
     */
    fun updateOrderProductQuantity(
        shipmentId: ArrayList<Int>,
        quantity: Int,
        productId: Int,
        comment: Int?,
        shipmentIdFromString: String
    ) {
        addDisposable {
            dismissEvent.call()
            dataManger.updateOrderProduct(
                shipmentId,
                quantity,
                productId,
                comment,
                shipmentIdFromString
            ).observeOn(scheduler.ui())
                .subscribeOn(scheduler.io())
                .subscribe({

                    finishEvent.call()
                    itemDataEvent.postValue(it.result)
                },
                    { throwable ->
                        finishEvent.call()
                        CommonUtils.handleApiError(throwable, this)
                    })
        }
    }

    /**
     * On failure, reasons is not updated, so observers keep whatever list they last received.
     */
    fun getEditQuantityReasons() {
        addDisposable {
                    dismissEvent.call()
                    dataManger.getEditQuantityReasons().observeOn(scheduler.ui())
                            .subscribeOn(scheduler.io())
                            .subscribe({
                                finishEvent.call()

                                reasons.postValue(it.result)
                            },
                                    { throwable ->
                                        finishEvent.call()
                                        CommonUtils.handleApiError(throwable, this)
                                    })
        }

    }
}
