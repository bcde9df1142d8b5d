package pickuplist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.pickup.usecase.GetNotFullyPickedUpProductsUseCase
import app.pickup.usecase.PickupListUpdatesUseCase
import app.pickup.usecase.ShowRescheduledItemsDisclaimerUseCase
import app.pickup.usecase.SilentRefreshProductsListUseCase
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
    private val getNotFullyPickedUpProducts: GetNotFullyPickedUpProductsUseCase,
    private val showRescheduledItemsDisclaimerUseCase: ShowRescheduledItemsDisclaimerUseCase,
) : BasePickupProductsListViewModel(listenOnPickupListUpdatesUseCase, silentRefreshProductsListUseCase) {

    override fun isFullyPickedUp(): Boolean = false

    private val loadingEvent by lazy { SingleLiveEvent<Boolean>() }
    fun observeLoading(): LiveData<Boolean> = loadingEvent

    override fun handlePaginationResponse(response: BasePaginationResponse<Product>) {
        // The base handling runs first, before the disclaimer check is launched.
        super.handlePaginationResponse(response)
        // handlePaginationResponse is called from the IO coroutine in fetchPage, and
        // LiveData.value may only be set on the main thread, so the disclaimer result is posted
        // from a Main coroutine.
        viewModelScope.launch(Dispatchers.Main) {
            loadingEvent.value = showRescheduledItemsDisclaimerUseCase.execute()
        }
    }

    override fun fetchPage() {
        // When canLoadMore() is false, no request is started and no state is emitted.
        if (!canLoadMore()) return
        viewModelScope.launch(Dispatchers.IO) {
            getNotFullyPickedUpProducts.execute(
                pageRequest.attemptNumber,
                pageRequest.maxAttempts
            ).collect { required ->
                when (required) {
                    is RequestState.Success -> {
                        handlePaginationResponse(required.response)
                    }
                    is RequestState.Loading -> {
                        // Loading toggles only the main progress flag; data is not cleared.
                        emitState(
                            ProductListState.FlagState(
                                isShowingMainProgressLoading = required.isLoading
                            )
                        )
                    }
                    is RequestState.Error -> {
                        // The exception is mapped before emitting, so the state carries the mapped
                        // error together with productsFetchFailed.
                        val mappedError = mapError(required.exception)
                        emitState(
                            ProductListState.ProgressState(
                                productsFetchFailed = true,
                                error = mappedError
                            )
                        )
                    }
                }
            }
        }
    }
}
