/*
 * Drives a paginated list of return items and reports changes to the screen as CartAction values
 * on a shared flow. start() subscribes to return-list update events and loads the first page. Each
 * update event either refetches all items silently or restarts paging, and then raises an error
 * event chosen by the event's SelectionState subtype. Subclasses supply fetchPage and the
 * isFullyReturnedOnly flag passed to both use cases.
 */
package app.returnlist.viewmodel

import androidx.lifecycle.viewModelScope
import app.shipment.model.LocalizedText
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import app.returns.model.ReturnItem
import app.returns.model.SelectionState
import app.returnlist.usecase.GetReturnItemsUseCase
import app.returnlist.usecase.ListenOnReturnListUpdatesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.inventory2.CartAction
import app.base2.BasePaginationViewModel
import z10.StringRes

abstract class BaseReturnProductsViewModel(
    private val listenOnReturnListUpdatesUseCase: ListenOnReturnListUpdatesUseCase,
    private val silentRefreshProductsListUseCase: GetReturnItemsUseCase,
) : BasePaginationViewModel<ReturnItem>() {

    /**
     * No replay is configured, so a state emitted while nothing collects states is dropped rather
     * than delivered later.
     */
    private val stateFlow by lazy { MutableSharedFlow<CartAction>() }

    /**
     * True resets pagination before fetching, so refresh and retry start over, while reloadRecords
     * continues from the current pagination state.
     */
    private fun fetchRecords(silentRefresh: Boolean) {
        if (silentRefresh) {
            resetPagination()
            fetchPage()
        } else {
            fetchPage()
        }
    }

    protected abstract fun isFullyReturnedOnly(): Boolean


    /**
     * A null or empty result shows the empty view with the empty-return-list text; any other
     * result hides it and clears the message.
     */
    private fun showEmptyState(response: BasePaginationResponse<ReturnItem>) {
        if (response.result.isNullOrEmpty()) {
            sendState(CartAction.ToggleWithPayload(true, message = LocalizedText(StringRes.emptyReturnList)))
        } else {
            sendState(CartAction.ToggleWithPayload(false, message = null))
        }
    }

    /**
     * Runs for every update event. A checked state triggers the silent full refetch, and an
     * unchecked one restarts paging; an error event follows either way, e.g. Selected maps to
     * returnRejectedSelected. The when has no else branch, so a new SelectionState subtype must be
     * added here.
     */
    private fun handleFailure(returnRejectedResponseState: SelectionState) {
        if (returnRejectedResponseState.checked) {
            silentRefreshProducts()
        } else {
            fetchRecords(true)
        }
        emitLiveEvent(
            errorEvent, LocalizedText(
                when (returnRejectedResponseState) {
                    is SelectionState.Disabled -> {
                        StringRes.returnRejectedDisabled
                    }

                    is SelectionState.Enabled -> {
                        StringRes.returnRejectedEnabled
                    }

                    is SelectionState.Hidden -> {
                        StringRes.returnRejectedHidden
                    }

                    is SelectionState.Unselected -> {
                        StringRes.returnRejectedUnselected

                    }

                    is SelectionState.Selected -> {
                        StringRes.returnRejectedSelected
                    }
                }
            )
        )
    }

    /**
     * A null result sends nothing; otherwise the whole list is sent as ItemsAdded without touching
     * pagination state.
     */
    private fun dispatchResults(lost: BasePaginationResponse<ReturnItem>) {
        lost.result?.apply {
            sendState(CartAction.ItemsAdded(this))
        }
    }

    /**
     * Each call launches another collector, so calling start twice would handle each update twice.
     */
    fun start() {
        listenOnReturnListUpdates()
        fetchRecords(true)
    }

    private fun listenOnReturnListUpdates() {
        // Collection runs on IO for the lifetime of viewModelScope; sendState moves each emission
        // to Main.
        viewModelScope.launch(Dispatchers.IO) {
            listenOnReturnListUpdatesUseCase.invoke(isCallCenter = isFullyReturnedOnly())
                .collect {
                    handleFailure(it)
                }
        }
    }

    private fun silentRefreshProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is inverted, so isFullyReturnedOnly true passes notFullyReturned false.
            // Only Success is acted on, so Loading and Error from this refetch show nothing.
            silentRefreshProductsListUseCase.fetchReturnItems(notFullyReturned = !isFullyReturnedOnly())
                .collect {
                    when (it) {
                        is RequestState.Success -> {
                            dispatchResults(it.response)
                        }

                        else -> {
                        }
                    }
                }
        }
    }


    val states: SharedFlow<CartAction> get() = stateFlow
    fun reloadRecords() = fetchRecords(silentRefresh = false)
    fun refresh() = fetchRecords(silentRefresh = true)
    fun retry() = fetchRecords(silentRefresh = true)

    /**
     * Pagination bookkeeping is updated first. When isLoading2 is true the empty-state toggle and
     * ItemsAdded are sent; otherwise the page is sent as ItemsRemoved and the empty state is left
     * unchanged.
     */
    protected open fun onRecordsLoaded(response: BasePaginationResponse<ReturnItem>) {
        handlePaginationResponse(response)
        if (isLoading2) {
            showEmptyState(response)
            response?.result?.apply {
                sendState(
                    CartAction.ItemsAdded(this)
                )
            }
        } else {
            response?.result?.apply {
                sendState(
                    CartAction.ItemsRemoved(this)
                )
            }
        }
    }

    /**
     * Emission happens in its own coroutine on Main, so callers on any thread never suspend here.
     */
    protected fun sendState(state: CartAction) {
        viewModelScope.launch(Dispatchers.Main) {
            stateFlow.emit(state)
        }
    }

}
