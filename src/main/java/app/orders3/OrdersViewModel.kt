package app.orders3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.home.HomeRepository as HomeRepositoryHolder
import app.repository.DordeRoClient
import app.shipment.model.LocalizedText
import app.shipment.model.ShipmentTab
import app.shipment.model.branchIdsKey
import app.shipment.model.cityIdsKey
import app.shipment.model.roleUserIdsKey
import app.shipment.model.textOrEmpty
import app.time4.DateOnly
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.OrderData
import com.pelnero.datacore.data.remote.apiResponse.MultiBasePaginationResponse
import com.pelnero.operation.R

/**
 * The order list of one home tab: pages of the working date's orders in a status group, narrowed by
 * the home's saved filters (branches, cities, drivers, driver assignment).
 */
class OrdersViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val getHomeFilters: HomeRepositoryHolder
) : BaseViewModel() {

    /** The first page's loader. */
    val loadingEvent3 = SingleLiveEvent<Boolean>()

    /** The loader under the list while a further page loads. */
    val refreshEvent = SingleLiveEvent<Boolean>()

    val ordersLiveData = MutableLiveData<MultiBasePaginationResponse<OrderData>>()

    /** The working date the list shows, which the order details open on. */
    val filters: DateOnly get() = dataManger.selectedDate()

    fun errorEvent(): LiveData<LocalizedText> = errorEvent

    private fun postState(loading: Boolean, force: Boolean) {
        if (force) refreshEvent.postValue(loading) else loadingEvent3.postValue(loading)
    }

    /** force marks a further page, loaded under the rows already shown. */
    fun loadOrders(tab: ShipmentTab, page: Int, force: Boolean) {
        if (!ConnectivityReceiver.isConnected(application)) {
            messageResIdEvent.postValue(R.string.label_no_connection)
            return
        }
        val homeFilters = getHomeFilters.getHomeData()
        postState(true, force)
        addDisposable {
            dataManger.getOrderList(
                homeFilters?.branchIdsKey(),
                homeFilters?.cityIdsKey() ?: "",
                homeFilters?.roleUserIdsKey() ?: "",
                homeFilters?.textOrEmpty(),
                20,
                tab.value,
                page,
                dataManger.selectedDate()
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally { postState(false, force) }
                .subscribe({
                    // A false status keeps the rows shown and tells the server's message instead.
                    if (it.status) ordersLiveData.postValue(it) else messageEvent.postValue(responseToMessage(it))
                }) { throwable -> CommonUtils.handleApiError(throwable, this) }
        }
    }
}
