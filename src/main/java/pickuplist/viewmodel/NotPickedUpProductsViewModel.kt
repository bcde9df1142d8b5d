/*
 * Loads and shows the paged list of products that are not yet fully picked up. fetchPage starts an
 * IO coroutine, collects the RequestState flow from the use case and turns each state into a
 * ProductListState or a page update. Paging counters and state emission come from the base class.
 * After each handled page it asks whether the rescheduled-items disclaimer applies and publishes
 * the answer through a SingleLiveEvent.
 */
package pickuplist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.pickup2.HasExpectedReturnUseCase
import app.pickup.usecase.PickupListUpdatesUseCase
import app.pickup2.RequestNotFullyPickedUpProductsUseCase
import app.pickup2.SilentRefreshProductsListUseCase
import app.state.ProductListState
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.Product
import com.pelnero.domaincore.model.base.BasePaginationResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotPickedUpProductsViewModel(
    listenOnPickupListUpdatesUseCase: PickupListUpdatesUseCase,
    silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase,
    private val getNotFullyPickedUpProducts: RequestNotFullyPickedUpProductsUseCase,
    private val showRescheduledItemsDisclaimerUseCase: HasExpectedReturnUseCase,
) : BasePickupProductsListViewModel(listenOnPickupListUpdatesUseCase, silentRefreshProductsListUseCase) {

    override fun isFullyPickedUp(): Boolean = false

    /**
     * Lazy, so the event object is created on first use, whether that is an observer subscribing
     * or a page result arriving.
     */
    private val disclaimerEvent by lazy { SingleLiveEvent<Boolean>() }
    fun observeShowDisclaimer(): LiveData<Boolean> = disclaimerEvent

    override fun handlePaginationResponse2(response: BasePaginationResponse<Product>) {
        super.handlePaginationResponse2(response)
        // handlePaginationResponse2 is called from the IO coroutine in fetchPage, and
        // LiveData.value may only be set on the main thread, so the disclaimer result is posted
        // from a Main coroutine.
        viewModelScope.launch(Dispatchers.Main) {
            disclaimerEvent.value = showRescheduledItemsDisclaimerUseCase()
        }
    }

    override fun fetchPage() {
        // Returns before launching anything when the base class reports no further pages, so extra
        // calls at the end of the list start no request.
        if (!canLoadMore()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The attempt counters are read from the shared paginationHelper when the coroutine
            // runs, not when fetchPage is called.
            getNotFullyPickedUpProducts(
                paginationHelper.attemptNumber,
                paginationHelper.maxAttempts
            ).collect { required ->
                when (required) {
                    is RequestState.Success -> {
                        handlePaginationResponse2(required.response)
                    }
                    is RequestState.Loading -> {
                        // Loading only passes the isLoading flag on and leaves the list contents
                        // untouched.
                        emitState(
                            ProductListState.FlagState(
                                required.isLoading
                            )
                        )
                    }
                    is RequestState.Error -> {
                        // The base class turns the exception into a message, which is emitted
                        // together with true in a ProgressState.
                        val mappedError = exceptionToMessage(required.exception)
                        emitState(
                            ProductListState.ProgressState(
                                true,
                                mappedError
                            )
                        )
                    }
                }
            }
        }
    }
}
