/*
 * Loads the shipment time intervals and paged shipment lists for a shipment type. Each request
 * passes the home screen's current filters and the client's selected date to the repository calls.
 * Requests run on the io scheduler, deliver on the ui scheduler, and are registered through
 * addDisposable. Results reach observers through LiveData: intervals go to shipmentIntervals, list
 * pages to shipmentResponse, and failures become message events or go to
 * CommonUtils.handleApiError.
 */
package app.shipment.intervals

import android.app.Application
import app.repository.DordeRoClient
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.home.HomeRepository as HomeRepositoryHolder
import app.shipment.model.ShipmentStatusWithPrepare
import app.shipment.model.branchIdsKey
import app.shipment.model.cityIdsKey
import app.shipment.model.roleUserIdsKey
import app.shipment.model.textOrEmpty
import app.time4.TimeOnly
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ShipmentInterval
import com.pelnero.datacore.data.model.ShipmentResponse
import com.pelnero.operation.R

class ShipmentIntervalViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val getHomeFilters: HomeRepositoryHolder
   ) : BaseViewModel() {


    val loadingEvent6= SingleLiveEvent<Boolean>()
    val refreshingEvent= SingleLiveEvent<Boolean>()
    var shipmentResponse=MutableLiveData<ShipmentResponse>()
        private set
    val shipmentIntervals=MutableLiveData<List<ShipmentInterval>>()
    /**
     * Sends the busy flag to the refresh event when isReferesh is true and to the loading event
     * otherwise, so each list request clears the same indicator it set.
     */
    private fun postState(it: Boolean, isReferesh: Boolean) {
        if(isReferesh)
            refreshingEvent.postValue(it)
        else
            loadingEvent6.postValue(it)
    }
    fun fetchIntervals(shipmentType: ShipmentStatusWithPrepare){
        // With no connection, posts the no-connection message and returns before filters are read
        // or the client is called.
        if(!ConnectivityReceiver.isConnected(application)){
            messageResIdEvent.postValue(R.string.label_no_connection)
            return
        }
        // The filters may be null; then the city and role keys fall back to "" while the branch
        // and text keys pass null.
        val filters=getHomeFilters.getHomeData()
        addDisposable {   dataManger
            .getShipmentIntervals(shipmentType.value
                ,filters?.branchIdsKey()
                ,filters?.cityIdsKey() ?:""
                ,filters?.roleUserIdsKey() ?: ""
                ,filters?.textOrEmpty(),
                dataManger.selectedDate())
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({
                // An unsuccessful response or a null result posts nothing, so shipmentIntervals
                // keeps its previous list.
                if(it.isSuccess){
                    it.result?.let { x->shipmentIntervals.postValue(x) }
                }
            }) { throwable: Throwable ->
                CommonUtils.handleApiError(throwable, this)
            } }
    }
    fun fetchShipments(shipmentType: ShipmentStatusWithPrepare, page: Int, from: TimeOnly?, to: TimeOnly?, isReferesh: Boolean){
        val filters=getHomeFilters.getHomeData()
        // The indicator is set before subscribing, and doFinally clears it on success, error or
        // disposal.
        postState( true, isReferesh)
     // Asks for pages of 20 shipments, filtered by type, page, selected date and the optional
     // from/to times.
     addDisposable {   dataManger
                .getShipmentList(filters?.branchIdsKey(),
                    filters?.cityIdsKey() ?:""
                    ,filters?.roleUserIdsKey() ?: ""
                    ,20,
                    shipmentType.value,
                    page,
                    dataManger.selectedDate(),
                    from, to,filters?.textOrEmpty())
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally{postState( false, isReferesh)}
                .subscribe(createResponseHandler(), createErrorHandler()) }
    }
    private fun createErrorHandler(): (Throwable) -> Unit = { t ->
        CommonUtils.handleApiError(t,this)
    }
    private fun createResponseHandler(): (ShipmentResponse) -> Unit
    {
        return {
            // A false status turns the response into a text message through responseToMessage
            // instead of updating shipmentResponse.
            if (it.status) {
                shipmentResponse.postValue(it)
            }else{
                messageEvent.postValue(responseToMessage(it))
            }
        }
    }
}
