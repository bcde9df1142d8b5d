/*
 * Runs a paged pickup product list: the subclass's fetchPage loads pages, onProductsLoaded turns
 * results into PickupUiEvent values on stateFlow, and refresh starts one update listener before
 * reloading from page one. Each update triggers a full or silent reload and a localized notice.
 * Pagination state lives in the parent class.
 */
package pickup.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.viewModelScope
import app.base2.BasePaginationViewModel
import app.pickup2.ListenOnPickupListUpdatesUseCase
import app.pickup2.SilentRefreshProductsListUseCase
import app.shipment.model.LocalizedText
import cyvadex.PickupListUpdate
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import com.pelnero.pickupListV2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pickup.event.PickupUiEvent

abstract class BasePickupProductsListViewModel(
    private val listenOnPickupListUpdatesUseCase: ListenOnPickupListUpdatesUseCase,
    private val silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase

) : BasePaginationViewModel<Product>() {
    /**
     * No replay or buffer is set, so events emitted while nothing collects stateFlow are dropped.
     */
    private val stateChannel by lazy { MutableSharedFlow<PickupUiEvent>() }

    val stateFlow: SharedFlow<PickupUiEvent> get() = stateChannel
    private var pickupUpdatesJob: Job? = null
    protected abstract fun shouldRefreshSilently(): Boolean


    /**
     * A refresh resets pagination first, so the request restarts at the first page; otherwise the
     * next page is requested.
     */
    private fun fetchProducts(isRefresh: Boolean) {
        if (isRefresh) {
            resetPagination()
            fetchPage()
        } else {
            fetchPage()
        }
    }


    private fun updateEmptyState(response: BasePaginationResponse<Product>) {
        when {
            response.result.isNullOrEmpty() -> {
                sendState(
                    PickupUiEvent.EmptyState(
                        true, LocalizedText(R.string.empty)
                    )
                )
            }

            else -> sendState(
                PickupUiEvent.EmptyState(
                    false, null
                )
            )
        }

    }

    @CallSuper
    open fun onResume() {
        fetchProducts(true)
    }

    protected fun sendState(state: PickupUiEvent) {
        viewModelScope.launch(Dispatchers.Main) {
            stateChannel.emit(state)
        }
    }

    private fun listenOnPickupListUpdates() {
        // Cancelling the previous collector keeps repeated refresh calls from stacking listeners
        // that would each reload the list on every update.
        pickupUpdatesJob?.cancel()
        pickupUpdatesJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnPickupListUpdatesUseCase.observePickupListUpdates(
                shouldRefreshSilently()
            ).collect { update ->
                handlePickupUpdate(update)
            }
        }
    }

    /**
     * Only successful results reach the UI, and each call launches its own untracked collector.
     */
    private fun silentRefreshProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            silentRefreshProductsListUseCase(
                shouldRefreshSilently()
            ).collect { requestState ->
                if (requestState is RequestState.Success) {
                    dispatchProducts(requestState.response)
                }
            }
        }
    }


    fun refresh() {
        listenOnPickupListUpdates()
        fetchProducts(true)
    }

    /**
     * Pagination bookkeeping runs first. When isLoading2 is true the page replaces the list and
     * the empty state is updated; otherwise it is appended. A null result returns early after the
     * empty state is sent, so a null first page emits only EmptyState(true).
     */
    protected open fun onProductsLoaded(response: BasePaginationResponse<Product>) {
        handlePaginationResponse(response)
        if (isLoading2) {
            updateEmptyState(response)
            sendState(
                PickupUiEvent.ProductsLoaded(response.result ?: return)
            )

        } else {
            sendState(
                PickupUiEvent.ProductsAppended(response.result ?: return)
            )
        }
    }


    private fun handlePickupUpdate(update: PickupListUpdate) {
        // Silent updates swap in a fresh list without touching pagination; other updates restart
        // from the first page.
        if (update.isSilent()) silentRefreshProducts()
        else fetchProducts(true)

        // This when is an expression and must be exhaustive, so a new PickupListUpdate type needs
        // its own message here.
        val messageRes = when (update) {
            is PickupListUpdate.ShipmentAssigned -> R.string.pickup_created
            is PickupListUpdate.ProductQuantityUpdated -> R.string.pickup_updated
            is PickupListUpdate.ShipmentAssignmentRemoved -> R.string.pickup_removed
            is PickupListUpdate.ShipmentCancelled -> R.string.pickup_canceled
            is PickupListUpdate.ShipmentRescheduled -> R.string.pickup_rescheduled
        }
        emitLiveEvent(errorEvent, LocalizedText(messageRes))
    }


    private fun dispatchProducts(response: BasePaginationResponse<Product>) {
        sendState(
            PickupUiEvent.ProductsLoaded(response.result ?: return)
        )
    }

    fun reloadProducts() {
        fetchProducts(false)
    }

    /**
     * Unlike refresh, this restarts paging without replacing the update listener.
     */
    fun refreshProducts() {
        fetchProducts(true)
    }


}
