/*
 * Loads fully picked-up products page by page, mapping each request state onto the base list's
 * events and asking the update use cases for silent refreshes.
 */
package pickup.viewmodel

import androidx.lifecycle.viewModelScope
import app.pickup2.ListenOnPickupListUpdatesUseCase
import app.pickup2.RequestFullyPickedUpProductsUseCase
import app.pickup2.SilentRefreshProductsListUseCase
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pickup.event.PickupUiEvent

class FullyPickedUpProductsViewModel(
    listenOnPickupListUpdatesUseCase: ListenOnPickupListUpdatesUseCase,
    silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase,
    private val requestFullyPickedUpProductsUseCase: RequestFullyPickedUpProductsUseCase
) : BasePickupProductsListViewModel(
    listenOnPickupListUpdatesUseCase,
    silentRefreshProductsListUseCase
) {
    override fun fetchPage() {
        // Once the pagination helper reports no more pages, further calls send no request.
        if (!canLoadMore()) return
        // The completion handler prints any throwable the job ends with, including the
        // cancellation exception when viewModelScope is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Page and size come from paginationHelper's attemptNumber and maxAttempts at call
            // time.
            requestFullyPickedUpProductsUseCase(
                page = paginationHelper.attemptNumber,
                loadProducts = paginationHelper.maxAttempts
            ).collect {
                when (it) {
                    is RequestState.Success -> {
                        onProductsLoaded(it.response)
                    }

                    is RequestState.Loading -> {
                        sendState(
                            PickupUiEvent.Loading(
                                it.isLoading
                            )
                        )
                    }

                    is RequestState.Error -> {
                        // A failure is shown as a visible empty state carrying the exception's
                        // message.
                        sendState(
                            PickupUiEvent.EmptyState(
                                true,
                                exceptionToMessage(it.exception)
                            )
                        )
                    }
                }
            }

        }.invokeOnCompletion { it?.printStackTrace() }

    }

    /**
     * True is passed to both the update listener and the silent refresh use case.
     */
    override fun shouldRefreshSilently(): Boolean {
        return true
    }

}
