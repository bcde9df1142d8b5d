/*
 * Supplies the page loader for the returned-products list, fixing isFullyReturnedOnly to true and
 * mapping each request state from the returned-products use case onto CartAction values sent
 * through the base class.
 */
package app.returnlist.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelnero.domaincore.model.base.RequestState
import app.returnlist.usecase.GetReturnedProductsUseCase
import app.returnlist.usecase.GetReturnItemsUseCase
import app.returnlist.usecase.ListenOnReturnListUpdatesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.inventory2.CartAction

class ReturnedProductsViewModel(
    listenOnReturnListUpdatesUseCase: ListenOnReturnListUpdatesUseCase,
    silentRefreshProductsListUseCase: GetReturnItemsUseCase,
    private val getReturnedProductsUseCase: GetReturnedProductsUseCase
) : BaseReturnProductsViewModel(
    listenOnReturnListUpdatesUseCase = listenOnReturnListUpdatesUseCase,
    silentRefreshProductsListUseCase = silentRefreshProductsListUseCase
) {
    override fun isFullyReturnedOnly(): Boolean {
        return true
    }

    override fun fetchPage() {
        // Nothing is requested once canLoadMore reports no further pages. The page index comes
        // from paginationHelper.attemptNumber and the page size from paginationHelper.maxAttempts.
        if (!canLoadMore()) return
        viewModelScope.launch(Dispatchers.IO) {
            getReturnedProductsUseCase(
                page = paginationHelper.attemptNumber, pageSize = paginationHelper.maxAttempts
            ).collect { it ->
                when (it) {
                    is RequestState.Success -> {
                        onRecordsLoaded(it.response)
                    }

                    is RequestState.Loading -> {
                        // Loading forwards its isLoading flag so the screen can show or hide
                        // progress.
                        sendState(CartAction.Toggle(it.isLoading))
                    }

                    is RequestState.Error -> {
                        // Errors reuse the empty-state toggle, shown with the text from
                        // exceptionToMessage instead of the empty-list message.
                        sendState(
                            CartAction.ToggleWithPayload(
                                true,
                                exceptionToMessage(it.exception)
                            )
                        )
                    }
                }
            }
        }.invokeOnCompletion {
            // The throwable is non-null when the job failed or was cancelled; it is only printed
            // and never reaches the screen.
            it?.printStackTrace()
        }
    }

}
