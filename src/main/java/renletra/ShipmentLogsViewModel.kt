/*
 * Loads a shipment's logs from DordeRoClient page by page and turns each page into a list that
 * mixes day headers with log entries. getShipmentLogs runs the request on the io scheduler and
 * handles the result on main. A successful page advances zoomLevel, stores the page count in
 * focusIndex and posts the built list to shipmentLogs. lastDateHeader is kept between pages and is
 * reset only by refresh.
 */
package renletra

import app.repository.DordeRoClient
import androidx.lifecycle.MutableLiveData
import app.base2.ConverterViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.IShipmentLogItem
import com.pelnero.datacore.data.model.ShipmentLog
import com.pelnero.datacore.data.model.ShipmentLogHeader
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse
import com.pelnero.operation.R
import dialog2.DateUtils

class ShipmentLogsViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : ConverterViewModel() {
    private var shipmentId: Int? = null
    val shipmentLogs = MutableLiveData<ArrayList<IShipmentLogItem>>()
    val loading = MutableLiveData<Boolean>()
    private var lastDateHeader: String? = null



    /**
     * Returns true only when a header has already been emitted and currentDate is on the same day.
     * A null lastDateHeader gives null, so the first log after a reset always gets a header. Both
     * dates must parse as dd-MM-yyyy, or the !! throws.
     */
    private fun isSameDay(currentDate: String?): Boolean {
        val lastDay = lastDateHeader
            ?.let { DateUtils.parseDate(it, "dd-MM-yyyy")!! }
            ?.let { DateUtils.daysBetween(DateUtils.parseDate(currentDate!!, "dd-MM-yyyy")!!, it) }
        return lastDay == 0L
    }

    // Inserts a date header before the first log of each day; stops at the first log without a date.
    private fun buildItemsWithHeaders(result2: ArrayList<ShipmentLog>): ArrayList<IShipmentLogItem> {
        val result = ArrayList<IShipmentLogItem>()
        for (log in result2) {
            val createdAt = log.createdAt ?: break

            // Example: logs dated 05-03, 05-03 and 04-03 give header, log, log, header, log. If
            // the next page starts with another 04-03 log, no header is added, because
            // lastDateHeader still holds 04-03.
            val currentDate = createdAt.format("dd-MM-yyyy")
            if (isSameDay(currentDate)) {
                result.add(log)
            } else {
                lastDateHeader = currentDate
                result.add(ShipmentLogHeader(createdAt.date))
                result.add(log)
            }
        }
        return result
    }

    fun getShipmentLogs(shipmentId: Int?, refresh: Boolean = false) {
        if (shipmentId == null) {
            messageEvent.postValue(LocalizedText(R.string.something_went_wrong))
            return
        }
        this.shipmentId = shipmentId
        addDisposable {
            // zoomLevel is sent as the page number, with a page size of 20.
            dataManger
                .getShipmentLogsByShipmentIdV2(shipmentId, zoomLevel, 20)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .subscribe(
                    { onShipmentLogsSuccess(it, refresh) },
                    this::onShipmentLogsError
                )
        }
    }

    fun refresh() {
        zoomLevel = 1
        lastDateHeader = null
        getShipmentLogs(shipmentId, refresh = true)
    }

    fun loadNextPage() {
        // Example: with num_pages 3, loading page 3 leaves zoomLevel at 4, so later scroll events
        // return here without a request.
        if (zoomLevel > focusIndex) return
        getShipmentLogs(shipmentId)
    }

    private fun onShipmentLogsError(t: Throwable) {
        CommonUtils.handleApiError(t, this)
        loading.postValue(false)
    }

    private fun onShipmentLogsSuccess(response: MultiBasePaginationResponse<ShipmentLog>, refresh: Boolean) {
        if (!response.isSuccess) {
            messageEvent.postValue(LocalizedText(R.string.something_went_wrong))
            loading.postValue(false)
            return
        }
        if (response.result.isNullOrEmpty()) {
            messageEvent.postValue(LocalizedText(R.string.no_logs_found))
            loading.postValue(false)
            return
        }
        // postResult(true) makes the fragment clear its adapter before the new items are posted,
        // so a refresh replaces the list instead of appending to it. On a non-refresh success,
        // loading is not changed here.
        if(refresh) {
            postResult(true)
            loading.postValue(false)
        }
        zoomLevel++
        focusIndex = response.num_pages
        return postItems(buildItemsWithHeaders(response.result!!))
    }

    private fun postItems(it: ArrayList<IShipmentLogItem>) {
        shipmentLogs.postValue(it)
    }

}
