/*
 * Drives a paged pickup product list and publishes UI states through one shared flow. onStart
 * first starts a single collector of pickup-list toggle updates and then loads the first page.
 * Each toggle update either silently refreshes the list when enabled or fully reloads it, and then
 * posts a message on errorEvent. Subclasses supply fetchPage and isFullyPickedUp and send page
 * results to handlePaginationResponse2, which picks between Loaded and Updated states. Every state
 * goes out through emitState.
 */
package pickuplist.viewmodel

import androidx.lifecycle.viewModelScope
import app.base2.BasePaginationViewModel
import app.consent2.ToggleState
import app.pickup.usecase.PickupListUpdatesUseCase
import app.pickup2.SilentRefreshProductsListUseCase
import app.shipment.model.LocalizedText
import app.state.ProductListState
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pickupres.PickupStrings

abstract class BasePickupProductsListViewModel(
    private val listenOnPickupListUpdatesUseCase: PickupListUpdatesUseCase,
    private val silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase
) : BasePaginationViewModel<Product>() {

    /**
     * With no replay and no buffer, a state emitted while nobody collects is dropped. A screen
     * that subscribes late therefore sees only later states.
     */
    private val stateFlow by lazy {
        MutableSharedFlow<ProductListState>()
    }

    ///////////////////////////////////
    //// INTERNAL PRODUCTS MANAGEMENT
    //////////////////////////////////
    protected abstract fun isFullyPickedUp(): Boolean

    /**
     * With reset set to true, resetPagination runs before fetchPage, so the fetch starts again
     * from the pagination's initial position. With false, fetching continues from wherever
     * pagination currently stands.
     */
    private fun loadProducts(reset: Boolean) {
        if (reset) {
            resetPagination()
            fetchPage()
        } else {
            fetchPage()
        }
    }

    /**
     * A null or empty result shows the localized empty-list message through ProgressState(true,
     * …). Any non-empty result clears it with ProgressState(false, null).
     */
    private fun updateEmptyState(response: BasePaginationResponse<Product>) {
        if (response.result.isNullOrEmpty())
            emitState(
                ProductListState.ProgressState(
                    true, LocalizedText(PickupStrings.emptyListMessage)
                )
            )
        else emitState(ProductListState.ProgressState(false, null))
    }

    /**
     * Replaces the shown list with the fresh items without touching pagination or the empty state.
     * A null result emits nothing.
     */
    private fun handleSilentRefreshResponse(response: BasePaginationResponse<Product>) {
        response.result?.let { items ->
            emitState(
                ProductListState.ProductListLoaded(
                    items
                )
            )
        }
    }

    ////////////////////
    //// UI EMISSIONS
    ///////////////////
    protected fun emitState(state: ProductListState) {
        // Each state is emitted from its own coroutine on Main, so callers running on IO do not
        // suspend here.
        viewModelScope.launch(Dispatchers.Main) { stateFlow.emit(state) }
    }



    /**
     * Used to subscribe when state changes
     */
    fun observeProductListState(): SharedFlow<ProductListState> {
        return stateFlow
    }

    /**
     * Because the when is used as a value, it must cover every ToggleState subtype. A message is
     * posted for each one, including Granted.
     */
    private fun showRequestState(state: ToggleState) {
        if (state.enabled) silentRefresh()
        else loadProducts(true)

        val msg = when (state) {
            is ToggleState.Default -> PickupStrings.defaultStateMessage
            is ToggleState.Unknown -> PickupStrings.unknownStateMessage
            is ToggleState.Pending -> PickupStrings.pendingStateMessage
            is ToggleState.Granted -> PickupStrings.grantedStateMessage
            is ToggleState.Denied -> PickupStrings.deniedStateMessage
        }

        errorEvent.postValue(LocalizedText(msg))
    }

    /**
     * Holds the current toggle-update collector so that a repeated onStart can cancel it instead
     * of stacking a second one.
     */
    private var pickupListUpdatesJob: Job? = null

    private fun listenOnPickupListUpdates() {
        // Collection lasts as long as viewModelScope; each onStart call replaces the previous collector.
        pickupListUpdatesJob?.cancel()
        // Collection runs on IO, so the reloads and refreshes that showRequestState triggers also
        // start from IO.
        pickupListUpdatesJob = viewModelScope.launch(Dispatchers.IO) {
            listenOnPickupListUpdatesUseCase
                .observePickupListUpdates(isFullyPickedUp())
                .collect {
                    showRequestState(it)
                }
        }
    }

    /**
     * Each call launches an independent collection. Loading and Error are ignored, so a failed
     * silent refresh leaves the current list unchanged.
     */
    private fun silentRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            silentRefreshProductsListUseCase(isFullyPickedUp())
                .collect {
                    when (it) {
                        is RequestState.Loading -> {}
                        is RequestState.Success -> {
                            handleSilentRefreshResponse(it.response)
                        }

                        is RequestState.Error -> {}
                    }
                }
        }
    }




    /**
     * Pagination bookkeeping runs first. While isLoading2 is set, the empty state is updated and
     * the list is replaced; otherwise the products are emitted as ProductListUpdated.
     */
    protected open fun handlePaginationResponse2(response: BasePaginationResponse<Product>){
        handlePaginationResponse(response)
        if (isLoading2) {
            updateEmptyState(response)
            response.result?.let { products ->
                emitState(ProductListState.ProductListLoaded(products))
            }


        } else {
            response.result?.let {products ->
                emitState(ProductListState.ProductListUpdated(products))
            }

        }
    }

    ///////////////////////////
    /// PUBLIC ACTIONS
    //////////////////////////
    fun onStart() {

        // The listener starts before the first load so that toggle updates arriving during that
        // load are not missed.
        listenOnPickupListUpdates()
        loadProducts(true)
    }

    fun loadCachedProducts(){
        // Continues from the current pagination position without resetting it.
        loadProducts(false)
    }
    fun onPullToRefresh() {
        loadProducts(true)
    }

    fun onRetry() {
        loadProducts(true)
    }
}
