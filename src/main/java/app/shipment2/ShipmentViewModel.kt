/*
 * Runs the shipment screen's server calls and exposes their results to observers as live data
 * fields. Each call is wrapped in addDisposable, runs on the IO scheduler and delivers results on
 * the main scheduler. Loaded data such as details, invoice and cancel reasons sits in
 * MutableLiveData fields, while outcomes of actions go to SingleLiveEvent fields. Status changes
 * get their own error path, which turns server validation errors into localized messages.
 * Cancelling through recalculateOrder goes either to the recalculate endpoint or to a plain status
 * change, depending on a feature flag.
 */
package app.shipment2

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.repository.DordeRoClient
import app.dispatchers.SchedulerProvider
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import app.preferences2.PreferencesStore
import app.shipment.model.LocalizedText
import app.shipment.model.ShipmentChangeStatus
import com.google.gson.Gson
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.ChangeStatusError
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.recalculateOrder.CancelShipmentRecalculateRequest
import com.pelnero.datacore.data.model.recalculateOrder.RecalculateOrderResponse
import com.pelnero.operation.R
import network.ServerEnvironment
import okhttp3.ResponseBody
import retrofit2.HttpException

class ShipmentViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val sharedPreferenceUtils: PreferencesStore,
    private val launchDarkly: FeatureFlagClient
) : BaseViewModel() {
    /**
     * Posted only after a successful status change, together with an updated shipmentDetails.
     */
    val shipmentStatus = SingleLiveEvent<ShipmentChangeStatus>()
    val valueChanged = SingleLiveEvent<Boolean>()
    val shipmentDetails = MutableLiveData<ShipmentDetails>()
    val customerInvoice = MutableLiveData<ResponseBody>()
    val cancelReasons = MutableLiveData<ArrayList<Reason>>()
    val recalculateResult = SingleLiveEvent<RecalculateOrderResponse>()

    val statusChanged = SingleLiveEvent<Boolean>()
    /**
     * Set only by handleStatusError, holding a string resource for delivery validation failures.
     */
    val statusError = SingleLiveEvent<LocalizedText>()
    val errorMessage = SingleLiveEvent<String>()

    /**
     * Loads cancellation reasons; failures go to CommonUtils.handleApiError with this view model
     * as the target.
     */
    fun loadCancelReasons() {
        addDisposable {
            dismissEvent.clear()

            dataManger.reasonsList
                .observeOn(scheduler.mainScheduler())
                .subscribeOn(scheduler.ioScheduler())
                .subscribe({ response ->
                    finishEvent.clear()
                    cancelReasons.postValue(response.result)
                }, {
                    finishEvent.clear()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }
    fun loadCustomerInvoice(shipmentId: Int) {
        addDisposable {
            dismissEvent.clear()

            // Asks for invoices of type "shipment" for one shipment; the raw ResponseBody is
            // posted unparsed to customerInvoice.
            dataManger.getNewInvoices("shipment", null, shipmentId)
                .observeOn(scheduler.mainScheduler())
                .subscribeOn(scheduler.ioScheduler())
                .subscribe({
                    finishEvent.clear()
                    customerInvoice.postValue(it)
                }, {
                    finishEvent.clear()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    fun loadShipmentDetails(shipmentId: Int) {
        addDisposable {
            dismissEvent.clear()

            dataManger.getShipmentInvoice(shipmentId)
                .observeOn(scheduler.mainScheduler())
                .subscribeOn(scheduler.ioScheduler())
                .subscribe({ res ->
                    finishEvent.clear()
                    // An unsuccessful response posts nothing and shows no error.
                    if (res.isSuccess) {
                        shipmentDetails.postValue(res.result)
                    }
                }, {
                    finishEvent.clear()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Errors go through handleError rather than handleApiError, so that 403 responses and delivery
     * validation bodies get their own handling.
     */
    fun changeShipmentStatus(
        shipmentId: Int,
        status: String,
        cost: Double?,
        reasonId: Int?,
        description: String?
    ) {
        addDisposable {
            dismissEvent.clear()

            dataManger.changeShipmentStatus(shipmentId, status, cost, reasonId, description)
                .observeOn(scheduler.mainScheduler())
                .subscribeOn(scheduler.ioScheduler())
                .subscribe({ res ->
                    finishEvent.clear()
                    if (res.isSuccess) {
                        toastEvent.value = res.message
                        shipmentDetails.postValue(res.result)
                        // The same current status goes to this screen's observers and to EventBus,
                        // so other subscribers see the change too.
                        shipmentStatus.postValue(ShipmentChangeStatus(res.result!!.current_status))
                        EventBus.post(ShipmentChangeStatus(res.result!!.current_status))
                    }
                }, {
                    finishEvent.clear()
                    handleError(it)
                })
        }
    }

    fun recalculateOrder(
        orderId: Int,
        id: Int,
        reasonId: Int
    ) {
        // The flag falls back to false, so cancellation uses the plain status change unless the
        // flag is on; on that path orderId is not used.
        if (!launchDarkly.getBooleanFlag("enable-recalculate-order-on-order-updates" , false)) {
            // proceed with normal flow
            changeShipmentStatus(id, "cancelled", null, reasonId, null)
            return
        }
        addDisposable {
            dismissEvent.clear()
            // The endpoint is built at each call from the base URL stored in preferences plus a
            // fixed path.
            val baseUrl = ServerEnvironment.getBaseUrl(sharedPreferenceUtils)
            dataManger.recalculateCancelShipment(
                CancelShipmentRecalculateRequest(orderId, arrayListOf(id), reasonId),
                baseUrl + "orders/recalculate-order/"
            )
            .subscribeOn(scheduler.ioScheduler())
            .observeOn(scheduler.mainScheduler())
            .doOnTerminate {
                // doOnTerminate runs on both success and error, so finishEvent is cleared once on
                // either outcome.
                finishEvent.clear()
            }
            .subscribe(
                { response ->
                    response.result?.let { if (response.isSuccess) recalculateResult.value = it }
                }, {
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Null costs are passed through as they are; on success valueChanged is set to true whatever
     * the response holds.
     */
    fun changeShipmentValue(
        shipmentId: Int,
        deliveryCost: Double?,
        serviceCost: Double?,
        taxCost: Double?,
        extraCost: Double?
    ) {
        addDisposable {
            dismissEvent.clear()

            dataManger.editOrderCost(shipmentId, deliveryCost, serviceCost, taxCost, extraCost)
                .observeOn(scheduler.mainScheduler())
                .subscribeOn(scheduler.ioScheduler())
                .subscribe({ res ->
                    toastEvent.value = res.message
                    finishEvent.clear()
                    valueChanged.value = true
                }, {
                    finishEvent.clear()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * HTTP 403 goes to handleForbidden, other HTTP codes to the body parser, and non-HTTP failures
     * to CommonUtils.handleError.
     */
    private fun handleError(it: Throwable) {
        if (it is HttpException) {
            if (it.code() == 403) {
                CommonUtils.handleForbidden(it, this)
            } else {
                handleStatusError(it)
            }
        } else CommonUtils.handleError(it, this)
    }

    private fun handleStatusError(it: HttpException) {
        try {
            // A missing response or body, malformed JSON or a null errors field throws here and
            // lands in the catch below.
            val responseBody: ResponseBody? = it.response()!!.errorBody()
            val json: String = responseBody!!.string()
            val gson = Gson()
            val changeStatusError = gson.fromJson(json, ChangeStatusError::class.java)

            // Checks the two error lists: both empty shows the server message, both present shows
            // the combined message, otherwise the one non-empty list picks its message. For
            // example, an empty interval list with one customer range entry selects
            // change_status_location_error.
            if (changeStatusError.errors.delivered_status_after_interval_time.isEmpty() &&
                changeStatusError.errors.delivered_status_customer_range.isEmpty()
            )
                toastEvent.value = changeStatusError.message
            else if (changeStatusError.errors.delivered_status_after_interval_time.isNotEmpty() &&
                changeStatusError.errors.delivered_status_customer_range.isNotEmpty()
            )
                statusError.value = LocalizedText(R.string.change_status_both_error)
            else if (changeStatusError.errors.delivered_status_customer_range.isNotEmpty())
                statusError.value = LocalizedText(R.string.change_status_location_error)
            else if (changeStatusError.errors.delivered_status_after_interval_time.isNotEmpty())
                statusError.value = LocalizedText(R.string.change_status_interval_error)
        } catch (ex: java.lang.Exception) {
            // If parsing failed, the exception's own message is shown, but only when it is
            // non-empty.
            if (!it.message.isNullOrEmpty())
                toastEvent.value = it.message
        }
    }

    /**
     * Reads the repository's sync flag directly, with no network call.
     */
    fun isSyncRequired(): Boolean {
        return dataManger.isSyncRequired
    }
}
