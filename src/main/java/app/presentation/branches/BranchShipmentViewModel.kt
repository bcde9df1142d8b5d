/*
 * Loads branch, shipment, branch-item and price-list data for a screen and publishes each result
 * through LiveData or single-shot events. Every public loader follows one path: it checks
 * connectivity, calls clearValue on dismissEvent, reads the home filters from the repository, runs
 * the client request on the io scheduler and handles it on the ui scheduler. Both the success and
 * error callbacks call clearValue on finishEvent, and errors go to CommonUtils.handleApiError. All
 * requests share the same filter keys and the role-dependent userFilter date. Requests are added
 * with addDisposable, and the result callbacks post to the fields below.
 */
package app.presentation.branches

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.home.HomeRepository as HomeRepositoryHolder
import app.repository.DordeRoClient
import app.shipment.model.BranchItemsResponse
import app.shipment.model.FiltersResult
import app.shipment.model.branchIdsKey
import app.shipment.model.cityIdsKey
import app.shipment.model.productFilterIdsKey
import app.shipment.model.roleUserIdsKey
import app.shipment.model.textOrEmpty
import app.time4.DateOnly
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.AggregatedBranchesResponse
import com.pelnero.datacore.data.model.PriceListItem
import com.pelnero.datacore.data.model.ShipmentResponse
import com.pelnero.operation.R

class BranchShipmentViewModel(
    private val mContext: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val getHomeFilters: HomeRepositoryHolder
) : BaseViewModel() {

    companion object

    /**
     * Event streams for single-shot results, next to LiveData holders for the aggregated branch
     * list and the price list; shipmentEvent and priceListLiveData can only be reassigned inside
     * this class.
     */
    val stringListEvent = SingleLiveEvent<ArrayList<String>>()
    val branchesLiveData = MutableLiveData<AggregatedBranchesResponse>()
    val detailsEvent = SingleLiveEvent<BranchItemsResponse>()
    var shipmentEvent = SingleLiveEvent<ShipmentResponse>()
        private set
    var priceListLiveData = MutableLiveData<ArrayList<PriceListItem>>()
        private set

    /** Resolves the display filter from the current user's role. */
    private val userFilter: DateOnly?
        get() = if (dataManger.getUser().isDriver) null else dataManger.getFilterDate()

    /**
     * Unlike userFilter, a driver gets a fresh DateOnly() here instead of null; other roles get
     * the stored filter date in both.
     */
    val defaultFilter: DateOnly get() {
        val date = DateOnly()
        return if (dataManger.getUser().isDriver) {
            date
        } else {
            dataManger.getFilterDate()
        }
    }

    /**
     * Requests the price list with the current home filters. Only a non-null result is posted, and
     * the response status is not checked.
     */
    fun loadPriceList(
        cityId: Int?, columnCount: Int?, search: String?
    ) {
        // Offline, the no-connection message is set directly on messageResIdEvent and no request
        // is made.
        if (!ConnectivityReceiver.isConnected(mContext)) {
            this.messageResIdEvent.value = R.string.label_no_connection
            return
        }

        // Called before each request is queued; the callbacks call clearValue on finishEvent on
        // both outcomes, so every started request is paired with an end.
        dismissEvent.clearValue()

        // The home filters may be null; the city and role keys then fall back to an empty string,
        // while branch ids and text are passed as null.
        val data = getHomeFilters.getHomeData()
        addDisposable {
            dataManger.getPriceList(
                cityId,
                columnCount,
                search,
                data?.cityIdsKey() ?: "",
                data?.roleUserIdsKey() ?: "",
                data?.branchIdsKey(),
                data?.textOrEmpty(),
                userFilter,
                null
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { priceList ->
                    finishEvent.clearValue()
                    priceList.result?.let { priceListLiveData.postValue(it) }
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Picks one of three shipment requests by screenType, all with a page size of 20. For example,
     * loadShipments(2, 3, "x", 7, 5) calls getPackageShipments(7, 5, 3, 20, "x", ...). Any
     * screenType other than 0, 1 or 2 issues no request.
     */
    fun loadShipments(
        screenType: Int,
        userId: Int,
        search: String?,
        typeId: Int?,
        offset: Int?
    ) {
        if (!ConnectivityReceiver.isConnected(mContext)) {
            this.messageResIdEvent.value = R.string.label_no_connection
            return
        }

        dismissEvent.clearValue()

        val data = getHomeFilters.getHomeData()
        when (screenType) {
            // userId is passed on as the page of each request.
            0 -> loadAllShipments(userId, search, data)
            // typeId goes first and userId is passed on as the page.
            1 -> loadShipmentsByType(typeId, userId, search, data)
            // typeId is the branch and offset the package of getPackageShipments.
            2 -> loadShipmentsPaged(typeId, offset, userId, search, data)
        }
    }

    /**
     * Loads every shipment aggregation; a response is posted to shipmentEvent only when its status
     * is true.
     */
    private fun loadAllShipments(
        columnCount: Int?,
        search: String?,
        filters: FiltersResult?
    ) {
        addDisposable {
            dataManger.getShipmentsAggregationAll(
                columnCount,
                20,
                search,
                filters?.cityIdsKey() ?: "",
                filters?.roleUserIdsKey() ?: "",
                filters?.productFilterIdsKey(),
                filters?.branchIdsKey(),
                filters?.textOrEmpty(),
                userFilter,
                null
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { shipments ->
                    finishEvent.clearValue()
                    if (shipments.status)
                        shipmentEvent.postValue(shipments)
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Loads the aggregation for one type. Unlike the other two shipment loaders, this posts the
     * response whatever its status.
     */
    private fun loadShipmentsByType(
        typeId: Int?,
        columnCount: Int,
        search: String?,
        filters: FiltersResult?
    ) {
        addDisposable {
            dataManger.getShipmentsAggregation(
                typeId,
                columnCount,
                20,
                search,
                filters?.cityIdsKey() ?: "",
                filters?.roleUserIdsKey() ?: "",
                filters?.productFilterIdsKey(),
                filters?.branchIdsKey(),
                filters?.textOrEmpty(),
                userFilter,
                null
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { shipments ->
                    finishEvent.clearValue()
                    shipmentEvent.postValue(shipments)
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Here size receives the offset from loadShipments, and columnCount receives the userId. The
     * response is posted only when status is true.
     */
    private fun loadShipmentsPaged(
        typeId: Int?,
        size: Int?,
        columnCount: Int,
        search: String?,
        filters: FiltersResult?
    ) {
        addDisposable {
            dataManger.getPackageShipments(
                typeId,
                size,
                columnCount,
                20,
                search,
                filters?.cityIdsKey() ?: "",
                filters?.roleUserIdsKey() ?: "",
                filters?.branchIdsKey(),
                filters?.textOrEmpty(),
                userFilter,
                null
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { shipments ->
                    finishEvent.clearValue()
                    if (shipments.status)
                        shipmentEvent.postValue(shipments)
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Loads one page of items for a branch, using the branch's own id and currentPage.
     * aggregatedBranch must be non-null, because it is unwrapped with !! inside the request.
     */
    fun loadBranchItems(
        searchTerm: String?,
        aggregatedBranch: AggregatedBranchesResponse.AggregatedBranch?,
        productStatus: String?
    ) {
        if (!ConnectivityReceiver.isConnected(mContext)) {
            this.messageResIdEvent.value = R.string.label_no_connection
            return
        }
        dismissEvent.clearValue()
        val data = getHomeFilters.getHomeData()
        addDisposable {
            dataManger.getBranchItems(
                aggregatedBranch!!.id,
                aggregatedBranch.currentPage,
                20,
                searchTerm,
                data?.cityIdsKey() ?: "",
                data?.roleUserIdsKey() ?: "",
                data?.productFilterIdsKey(),
                data?.branchIdsKey(),
                data?.textOrEmpty(),
                userFilter,
                productStatus
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { details ->
                    finishEvent.clearValue()
                    // On success, the branch's pagesCount is overwritten with num_pages before it
                    // is posted, so the observer receives the same branch object with the updated
                    // page count. A true status also requires a non-null result, which is
                    // unwrapped with !!.
                    if (details.status) {
                        aggregatedBranch.pagesCount = details.num_pages
                        detailsEvent.postValue(
                            BranchItemsResponse(
                                aggregatedBranch, details.result!!
                            )
                        )
                    }
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Loads the aggregated branch list. Unlike the other loaders, it posts the offline message
     * with postValue, which works from any thread.
     */
    fun loadAggregatedBranches(searchTerm: String?) {
        if (!ConnectivityReceiver.isConnected(mContext)) {
            messageResIdEvent.postValue(R.string.label_no_connection)
            return
        }
        dismissEvent.clearValue()
        val data = getHomeFilters.getHomeData()
        addDisposable {
            dataManger.getBranchAggregation(
                searchTerm,
                data?.cityIdsKey() ?: "",
                data?.roleUserIdsKey() ?: "",
                data?.productFilterIdsKey(),
                data?.branchIdsKey(),
                data?.textOrEmpty(),
                userFilter,
                null
            ).subscribeOn(scheduler.io()).observeOn(scheduler.ui()).subscribe(
                { branches ->
                    finishEvent.clearValue()
                    // Only a successful response with a non-null result updates branchesLiveData;
                    // otherwise the previous value stays.
                    if (branches.status)
                        branches.result?.let { branchesLiveData.postValue(it) }
                },
                {
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(it, this)
                })
        }
    }

    /**
     * Delegates the access check to the client without any network call.
     */
    fun hasAccess(): Boolean {
        return dataManger.hasAccess()
    }
}
