package app.search.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.common.SettingsStore
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ShipmentResponse
import com.pelnero.operation.R

/**
 * The search screen's shipments: pages of those matching the typed text, narrowed to the status and
 * ordered by the delivery-date key the search sheets store in SettingsStore.
 */
class SearchViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider
) : BaseViewModel() {

    /** True once a search sheet changed the status filter or the sort: the search runs again. */
    val filterLiveData = MutableLiveData<Boolean>()

    val searchResults = MutableLiveData<ShipmentResponse>()

    fun searchShipments(text: String, page: Int) {
        if (!ConnectivityReceiver.isConnected(application)) {
            messageResIdEvent.postValue(R.string.label_no_connection)
            return
        }
        loadingState.postValue(true)
        addDisposable {
            dataManger.searchShipments(20, text, page, SettingsStore.getFilter(), SettingsStore.getSortKey())
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .doFinally { loadingState.postValue(false) }
                .subscribe({
                    if (it.status) searchResults.postValue(it) else messageEvent.postValue(responseToMessage(it))
                }) { throwable -> CommonUtils.handleApiError(throwable, this) }
        }
    }
}
